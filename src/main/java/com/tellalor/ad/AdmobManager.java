/*
 * Loads AdMob app-open, interstitial, rewarded and native ads for named placements described by a
 * stored RemoteAdInfo. It caches them per format, keyed by the tail of the ad unit id, and shows
 * them from an Activity. preloadAd turns a placement into its bean list and picks one bean by
 * level, then loadBeanAt dispatches on the bean's type to a format loader; interstitial and native
 * load failures retry at the next level. initialize() must run first, because shouldSkipLoad
 * blocks every load until sdkInitialized is set. Showing an ad empties its slot and preloads
 * again, and clicks persist through AdmobSPUtils.
 */
package com.tellalor.ad;

import ads.NativeAdContainer;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.tellalor.ad.listener.AdmobFullCallback;
import com.tellalor.ad.listener.AdmobLoadConfig;
import com.tellalor.ad.listener.AdmobNativeListener;
import com.tellalor.ad.listener.AdmobRewardListener;
import com.tellalor.ad.listener.RAdPaidEventListener;
import com.tellalor.ad.utils.AdmobSPUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * Singleton that keeps at most one loaded ad per ad-unit key and format, refills a slot after its
 * ad is shown, and stops loading once the stored click count reaches MAX_CLICK_COUNT. A null map
 * entry counts as empty, since every check compares get() with null.
 */
public class AdmobManager {

    public static final String LOG_TAG = "AdmobManager";
    @SuppressWarnings("StaticFieldLeak")
    public static AdmobManager INSTANCE;
    public static String DEFAULT_AD_UNIT_ID = "ca-app-pub-3940256099942544/2247696110";

    /**
     * Persists the click count and the time its twelve-hour window began, so the cap survives
     * restarts.
     */
    public final AdmobSPUtils spUtils;
    /**
     * In-memory copy of the persisted count; each increment is written straight back through
     * spUtils.
     */
    public int clickCount = 0;
    public static final int MAX_CLICK_COUNT = 8;
    /**
     * Keys come from toAdKey, so two ad unit ids with the same tail share one slot.
     */
    public final HashMap<String, AppOpenAd> openAdMap = new HashMap<>();
    public final HashMap<String, InterstitialAd> interstitialMap = new HashMap<>();
    public final HashMap<String, RewardedAd> rewardedMap = new HashMap<>();
    public final HashMap<String, NativeAd> nativeMap = new HashMap<>();
    public final HashMap<String, RewardedInterstitialAd> rewardedInterstitialMap = new HashMap<>();

    /**
     * These stamps are kept per format, not per key. loadBeanAt compares them with
     * cacheTimeoutMillis, so one fresh load of any unit resets the age of every slot of that
     * format.
     */
    public long lastOpenLoadTime = 0;
    public long lastInterstitialLoadTime = 0;
    public long lastRewardLoadTime = 0;
    public long lastNativeLoadTime = 0;
    public long lastRewardedShowTime = 0;

    public static final int TYPE_NATIVE_CODE = 2;
    public static final int TYPE_OPEN_CODE = 3;
    public static final int TYPE_REWARDED_CODE = 4;
    public static final int DEFAULT_RETRY_LIMIT = 5;
    public static final int DEFAULT_RETRY_DELAY = 6;

    public boolean adsPaused = false;

    /**
     * Built in initialize(); the native, open and rewarded loads pass it, while loadInterstitial
     * builds its own request.
     */
    public AdRequest adRequest;
    public RemoteAdInfo remoteAdInfo;
    public boolean sdkInitialized = false;
    /**
     * 5 * 1000 * 1000 = 5,000,000 ms, about 83 minutes, until refreshAds replaces it with the
     * remote cache timeout; loadBeanAt compares it with millisecond differences.
     */
    public long cacheTimeoutMillis = 5L * 1000 * 1000;

    public final Context appContext;

    /**
     * Keeps only the application context, so the long-lived singleton does not refer to the
     * context it was given. The click window is checked only here, so within one process the
     * counter resets at most once, at construction.
     */
    public AdmobManager(Context context) {
        appContext = context.getApplicationContext();
        this.spUtils = AdmobSPUtils.getInstance(context);
        clickCount = spUtils.getClickCount();

        // The stored counter is reset once twelve hours have passed since the recorded time
        long firstTime = spUtils.getFirstTime();
        long currentTimeMillis = System.currentTimeMillis();
        // A zero stored time means no window has started yet. The limit is 1000*60*60*24/2 =
        // 43,200,000 ms; for example, a window started 13 hours ago is restarted now and the count
        // goes back to 0.
        if (firstTime == 0)
            spUtils.setFirstTime(currentTimeMillis);
        else if ((currentTimeMillis - firstTime) > (1000L * 60 * 60 * 24 / 2)) {
            spUtils.setFirstTime(System.currentTimeMillis());
            clickCount = 0;
            spUtils.setClickCount(clickCount);
        }

        onAdsInitialized();
    }

    /**
     * Only the first call's context is used; later calls return the same instance whatever context
     * they pass.
     */
    public static AdmobManager getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new AdmobManager(context);
        }
        return INSTANCE;
    }

    /**
     * Skips when loads are blocked or the key's slot already holds an ad. On success
     * onNativeLoaded stores the ad and tells the listener. The listener is carried into the
     * next-level retry, so a caller waiting in bindNativeView still gets the fallback ad.
     */
    public final void loadNativeAd(String placement, RemoteAdInfo.BaseAdBean bean, MyNativeListener listener) {
        String key = this.getAdUnitKey(bean);
        if (this.shouldSkipLoad() || nativeMap.get(key) != null) {
            return;
        }
        AdLoader.Builder builder = new AdLoader.Builder(appContext, bean.getAdId());
        builder.forNativeAd(nativeAd -> onNativeLoaded(key, listener, placement, bean, nativeAd));
        builder.withAdListener(new AdmobNativeListener() {
            @Override
            public void handleClick() {
                // Clicks feed the counter that shouldSkipLoad caps at MAX_CLICK_COUNT.
                clickCount += 1;
                spUtils.setClickCount(clickCount);
            }

            @Override
            public void handleLoadError(@NonNull LoadAdError loadAdError) {
                // Leaves this bean's slot empty so a later preload of it is not refused by the
                // guard above.
                nativeMap.put(key, null);
                // Retries at the next level of the same placement; past its last level the chain
                // ends (loadBeanAt).
                preloadAdWithListener(placement, bean.getLevel() + 1, listener);
                String message = "Native failed to load：" + placement + ", adId: " + bean.getAdId();
                loadAdError.getMessage();
            }

        });
        AdLoader adLoader = builder.build();
        // The builder creates a fresh loader on each call, so this check only covers that one
        // instance.
        if (!adLoader.isLoading()) {
            adLoader.loadAd(adRequest);
        }
    }

    /**
     * Unlike interstitial and native, a failed open-ad load does not move on to the next level.
     * The slot stays empty until showOpenAd or another preload asks again.
     */
    public final void loadOpenAd(String placement, RemoteAdInfo.BaseAdBean bean) {
        String adKey = getAdUnitKey(bean);
        if (this.shouldSkipLoad() || openAdMap.get(adKey) != null)
            return;
        AppOpenAd.AppOpenAdLoadCallback loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull AppOpenAd appOpenAd) {
                openAdMap.put(adKey, appOpenAd);
                lastOpenLoadTime = System.currentTimeMillis();
                String message = "Open ad on loaded: " + placement + ", mOpenMap: " + openAdMap;
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                String message = "Open ad failed to load: " + placement;
                loadAdError.getMessage();
            }
        };
        AppOpenAd.load(appContext, bean.getAdId(), adRequest, loadCallback);
    }

    /**
     * The show paths rebuild this same key to find the ad a load stored.
     */
    public final String getAdUnitKey(RemoteAdInfo.BaseAdBean bean) {
        return toAdKey(bean.getAdId());
    }

    /**
     * On failure the slot is removed and no fallback level is tried; a success also restamps
     * lastRewardLoadTime for the timeout check in loadBeanAt.
     */
    public final void loadRewardedAd(String placement, RemoteAdInfo.BaseAdBean bean) {
        String adKey = getAdUnitKey(bean);
        if (this.shouldSkipLoad() || rewardedMap.get(adKey) != null)
            return;

        RewardedAd.load(appContext, bean.getAdId(), adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadError) {
                rewardedMap.remove(adKey);
                String message = "Rewarded failed to loaded: " + placement;
                loadError.getMessage();
            }

            @Override
            public void onAdLoaded(@NonNull RewardedAd ad) {
                String message = "Rewarded on loaded：" + placement;
                rewardedMap.put(adKey, ad);
                lastRewardLoadTime = System.currentTimeMillis();
            }
        });
    }

    /**
     * Callers pass 1 for a fresh start, and the load-failure paths pass the failed bean's level +
     * 1.
     */
    public void preloadAd(String placement, int minLevel) {
        List<RemoteAdInfo.BaseAdBean> beans = this.getBeansForPlacement(placement);
        this.loadBeanAt(placement, beans, minLevel, null);
    }

    /**
     * The listener only reaches loadNativeAd; the other types ignore it.
     */
    public void preloadAdWithListener(String placement, int minLevel, @Nullable MyNativeListener listener) {
        List<RemoteAdInfo.BaseAdBean> beans = this.getBeansForPlacement(placement);
        this.loadBeanAt(placement, beans, minLevel, listener);
    }


    /**
     * Does nothing for an unknown placement or an empty list. With levels [1, 2, 3], minLevel 2
     * loads the level-2 bean, while minLevel 4 makes pickBean return the level-1 bean and the
     * check below stops the chain. With minLevel 1 the chosen bean always loads, even if its level
     * is below 1.
     */
    public final void loadBeanAt(String placement, List<RemoteAdInfo.BaseAdBean> beans, int minLevel, MyNativeListener listener) {
        if (beans == null || beans.isEmpty())
            return;

        RemoteAdInfo.BaseAdBean bean = this.pickBean(beans, minLevel);
        // A retry past the placement's last level gets the first bean back; the chain ends there.
        if (minLevel > 1 && bean.getLevel() < minLevel)
            return;
        String adKey = getAdUnitKey(bean);
        switch (bean.getType()) {
            case "insert":
                // A stale format stamp empties this slot, so the loader's guard lets a fresh ad
                // replace the cached one. On the first call the stamp is still 0, so the slot is
                // always cleared.
                if ((System.currentTimeMillis() - lastInterstitialLoadTime) > cacheTimeoutMillis)
                    interstitialMap.put(adKey, null);
                this.loadInterstitial(placement, bean);
                break;

            case "open":
                if ((System.currentTimeMillis() - lastOpenLoadTime) > cacheTimeoutMillis)
                    openAdMap.put(adKey, null);
                this.loadOpenAd(placement, bean);
                break;

            case "reward":
                if ((System.currentTimeMillis() - lastRewardLoadTime) > cacheTimeoutMillis)
                    rewardedMap.put(adKey, null);
                this.loadRewardedAd(placement, bean);
                break;

            case "native":
                if ((System.currentTimeMillis() - lastNativeLoadTime) > cacheTimeoutMillis)
                    nativeMap.put(adKey, null);
                this.loadNativeAd(placement, bean, listener);
                break;

            // Bean types other than these four load nothing.
            default:
                break;
        }
    }

    /**
     * Does nothing while no RemoteAdInfo is stored. Called with no placements, it only updates
     * cacheTimeoutMillis.
     */
    public void refreshAds(String... placements) {
        RemoteAdInfo adInfo = this.getRemoteAdInfo();
        if (adInfo == null)
            return;
        cacheTimeoutMillis = adInfo.getCacheTimeout();

        for (String placement :
                placements) {
            this.preloadAd(placement, 1);
        }
    }

    /**
     * Optional gate that shouldSkipLoad consults last; null adds no blocking.
     */
    public AdmobLoadConfig loadConfig;

    public void setLoadConfig(AdmobLoadConfig config) {
        this.loadConfig = config;
    }

    public void showInterstitial(Activity activity, InterstitialInfo info) {
        this.showInterstitialWithListener(activity, info, null);
    }

    /**
     * Returns without showing when info is null or not valid. The key comes from the loaded ad's
     * own unit id, which goes through toAdKey like the load path and so names the same slot.
     */
    public void showInterstitialWithListener(Activity activity, InterstitialInfo info, @Nullable MyInterstitialListener interstitialListener) {
        if (info == null || !info.isValid())
            return;
        InterstitialAd interstitialAd = info.getInterstitialAd();
        String placement = info.getPlacement();
        String adKey = toAdKey(interstitialAd.getAdUnitId());
        interstitialAd.setFullScreenContentCallback(new AdmobFullCallback("interstitial") {
            @Override
            public void handleClick() {
                clickCount += 1;
                spUtils.setClickCount(clickCount);
            }

            @Override
            public void handleShowError(@NonNull AdError adError) {
                interstitialMap.remove(adKey);
                preloadAd(placement, 1);
            }

            @Override
            public void handleClose() {
                // The listener hears only about the close, and it receives the ad that was just
                // shown.
                if (interstitialListener != null) {
                    interstitialListener.onInterstitialReady(interstitialAd);
                }
            }

            @Override
            public void handleShown() {
                // The slot is emptied and refilled from level 1 as soon as the ad appears, not
                // when it closes.
                interstitialMap.remove(adKey);
                preloadAd(placement, 1);
            }
        });
        interstitialAd.setOnPaidEventListener(new RAdPaidEventListener("interstitial"));
        interstitialAd.show(activity);
    }

    /**
     * Uses only the slot of the placement's first bean. With an empty slot it preloads, then binds
     * whatever ad arrives (fallback levels included) and makes the container visible. With a
     * cached ad it binds directly and leaves visibility unchanged. The ad stays in nativeMap after
     * binding.
     */
    public void bindNativeView(String placement, NativeAdContainer adContainer) {
        if (shouldSkipLoad())
            return;
        RemoteAdInfo.BaseAdBean bean = getFirstAdBean(placement);
        if (bean == null)
            return;
        String adKey = getAdUnitKey(bean);
        NativeAd ad = nativeMap.get(adKey);
        if (ad == null) {
            preloadAdWithListener(placement, 1, nativeAd -> bindNativeAd(adContainer, nativeAd));
        } else {
            adContainer.setNativeAd(ad);
            ad.setOnPaidEventListener(new RAdPaidEventListener("native"));
        }
    }

    public static void bindNativeAd(NativeAdContainer adContainer, NativeAd ad) {
        adContainer.setNativeAd(ad);
        adContainer.setVisibility(View.VISIBLE);
        ad.setOnPaidEventListener(new RAdPaidEventListener("native"));
    }


    /**
     * Returns true once show() is called. Returns false when the placement has no bean or its slot
     * is empty, and in the empty case it starts a preload for the next attempt. Open-ad clicks are
     * not counted here.
     */
    public boolean showOpenAd(Activity activity, String placement, @Nullable MyOpenAdListener openListener) {
        RemoteAdInfo.BaseAdBean bean = getFirstAdBean(placement);
        if (bean == null)
            return false;
        String adKey = getAdUnitKey(bean);

        AppOpenAd adOfPlacement = openAdMap.get(adKey);
        if (adOfPlacement == null) {
            this.preloadAd(placement, 1);
            return false;
        }
        adOfPlacement.setOnPaidEventListener(new RAdPaidEventListener("open_ad"));
        adOfPlacement.setFullScreenContentCallback(new AdmobFullCallback("open_ad") {
            @Override
            public void handleShowError(@NonNull AdError adError) {
                openAdMap.remove(adKey);
                preloadAd(placement, 1);
            }

            @Override
            public void handleClose() {
                if (openListener != null) {
                    openListener.onOpenAdClosed();
                }
            }

            @Override
            public void handleShown() {
                // Putting null empties the slot just as remove does in the error path.
                openAdMap.put(adKey, null);
                preloadAd(placement, 1);
            }

        });
        adOfPlacement.show(activity);
        return true;
    }

    /**
     * getRewardedAd already starts refreshAds when the slot is empty, so this returns silently and
     * a later call may find an ad. After a show or a show error the slot is refilled through
     * refreshAds, which also rereads the cache timeout.
     */
    public void showRewardedAd(Activity activity, String placement, @Nullable MyRewardAdListener rewardListener) {
        RemoteAdInfo.BaseAdBean bean = getFirstAdBean(placement);
        if (bean == null)
            return;
        String adKey = getAdUnitKey(bean);
        RewardedAd rewardedAd = this.getRewardedAd(placement);
        if (rewardedAd == null)
            return;
        rewardedAd.setFullScreenContentCallback(new AdmobFullCallback("rewarded") {
            @Override
            public void handleShowError(@NonNull AdError adError) {
                rewardedMap.remove(adKey);
                refreshAds(placement);
                String message = "Rewarded failed to show: " + placement;
                adError.getMessage();
            }

            @Override
            public void handleClose() {
                if (rewardListener != null) {
                    rewardListener.onClose();
                }
            }

            @Override
            public void handleShown() {
                rewardedMap.remove(adKey);
                refreshAds(placement);
            }

        });
        rewardedAd.setOnPaidEventListener(new RAdPaidEventListener("rewarded"));
        rewardedAd.show(activity, new AdmobRewardListener("rewarded") {
            @Override
            public void onUserEarned(@NonNull RewardItem rewardItem) {
                // The reward arrives through this listener, separately from onClose, which the
                // content callback delivers.
                if (rewardListener != null) {
                    rewardListener.onRewardEarned(placement);
                }
                String message = "Rewarded on earned: " + placement;
            }
        });
    }

    /**
     * Empty here; it runs at the end of the constructor and again in initialize().
     */
    public void onAdsInitialized() {

    }


    public interface MyNativeListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public interface MyInterstitialListener {
        void onInterstitialReady(InterstitialAd interstitialAd);
    }

    public interface MyRewardAdListener {
        void onRewardEarned(String placement);

        void onClose();
    }

    public interface MyOpenAdListener {
        void onOpenAdClosed();
    }

    /**
     * Any exception from MobileAds.initialize is printed and ignored, so the request is still
     * built and the flag still set. The flag is set last, after adRequest exists, because loads
     * pass adRequest as soon as shouldSkipLoad lets them through.
     */
    public void initialize() {

        try {
            MobileAds.initialize(appContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        adRequest = new AdRequest.Builder().build();
        this.onAdsInitialized();
        sdkInitialized = true;
    }

    /**
     * Checks run in order: the click cap (8 clicks against MAX_CLICK_COUNT 8 already blocks), then
     * SDK readiness, then the optional loadConfig gate. bindNativeView and getInterstitialInfo
     * also call it, so cached ads are withheld once the cap is hit.
     */
    public final boolean shouldSkipLoad() {
        if (clickCount >= MAX_CLICK_COUNT)
            return true;
        if (!sdkInitialized)
            return true;
        AdmobLoadConfig config = this.loadConfig;
        if (config != null) {
            return config.isLoadBlocked();
        }
        return false;
    }

    /**
     * Reports only whether the first bean's slot holds an ad; unlike showOpenAd it starts no
     * preload.
     */
    public boolean hasOpenAd(String placement) {
        RemoteAdInfo.BaseAdBean bean = getFirstAdBean(placement);
        if (bean == null)
            return false;
        String adKey = getAdUnitKey(bean);
        AppOpenAd ad = openAdMap.get(adKey);
        Objects.toString(ad);
        Objects.toString(openAdMap);
        return ad != null;
    }

    // Keeps only the part of the ad unit id after the last slash
    public final String toAdKey(String adKey) {
        // Example: "x/y/42" gives "42"; an id without a slash is returned unchanged.
        int i = adKey.lastIndexOf("/");
        if (i != -1) {
            adKey = adKey.substring(i + 1);
        }
        return adKey;
    }

    /**
     * Makes the same choice as a level-1 preload, and every show and lookup path reads the slot of
     * this bean only.
     */
    public final RemoteAdInfo.BaseAdBean getFirstAdBean(String placement) {
        List<RemoteAdInfo.BaseAdBean> beans = getBeansForPlacement(placement);
        if (beans == null || beans.isEmpty())
            return null;

        return this.pickBean(beans, 1);
    }

    /**
     * Returns null when loads are blocked, even if an interstitial is cached. It also returns null
     * when the slot is empty, after starting a refresh.
     */
    @Nullable
    public InterstitialInfo getInterstitialInfo(String placement) {
        RemoteAdInfo.BaseAdBean bean = getFirstAdBean(placement);
        if (this.shouldSkipLoad() || bean == null)
            return null;
        String adKey = getAdUnitKey(bean);
        InterstitialAd interstitialAd = interstitialMap.get(adKey);
        if (interstitialAd == null) {
            refreshAds(placement);
            return null;
        }
        return new InterstitialInfo(interstitialAd, placement);
    }

    /**
     * List order, not level order, decides: with levels [2, 1] and minLevel 1 the level-2 bean is
     * picked. Callers pass a non-empty list, since beans.get(0) throws on an empty one.
     */
    public final RemoteAdInfo.BaseAdBean pickBean(List<RemoteAdInfo.BaseAdBean> beans, int minLevel) {
        for (RemoteAdInfo.BaseAdBean bean :
                beans) {
            if (bean.getLevel() >= minLevel) {
                return bean;
            }
        }

        return beans.get(0);
    }

    /**
     * Unknown placement names give null, which every caller treats as nothing to load or show.
     */
    public final List<RemoteAdInfo.BaseAdBean> getBeansForPlacement(String placement) {
        RemoteAdInfo adInfo = this.getRemoteAdInfo();
        if (adInfo == null)
            return null;
        switch (placement) {
            case "insert_back":
                return adInfo.getInsertBack();

            case "insert_rep":
                return adInfo.getInsertRep();

            case "insert_view":
                return adInfo.getInsertView();

            case "insert_other":
                return adInfo.getInsertOther();

            case "open_splash":
                return adInfo.getOpenSplash();

            case "native_rep":
                return adInfo.getNativeRep();

            case "native_other":
                return adInfo.getNativeOther();

            case "rewarded_rep":
                return adInfo.getRewardedRep();

            case "rewarded_other":
                return adInfo.getRewardedOther();

        }
        return null;
    }

    /**
     * Reads the stored config once and reuses that object for the life of the instance. A null
     * result is not kept, so the store is asked again on the next call.
     */
    @Nullable
    public final RemoteAdInfo getRemoteAdInfo() {
        RemoteAdInfo info = this.remoteAdInfo;
        if (info == null) {
            info = AdmobSPUtils.getInstance(appContext).getRemoteAdInfo();
            this.remoteAdInfo = info;
        }
        return info;
    }

    /**
     * Returns null and starts refreshAds when the slot is empty, so the caller can simply try
     * again later.
     */
    @Nullable
    public RewardedAd getRewardedAd(String placement) {
        RemoteAdInfo.BaseAdBean bean = getFirstAdBean(placement);
        if (bean == null)
            return null;
        String adKey = getAdUnitKey(bean);
        RewardedAd rewardedAd = rewardedMap.get(adKey);
        if (rewardedAd != null) {
            String message = "Get rewardedAd id: " + placement;
        } else {
            this.refreshAds(placement);
        }
        return rewardedAd;
    }

    /**
     * Stores the ad and restamps the native format's load time before notifying the listener, if
     * any.
     */
    public final void onNativeLoaded(String adKey, MyNativeListener listener, String placement, RemoteAdInfo.BaseAdBean bean, NativeAd ad) {
        nativeMap.put(adKey, ad);
        lastNativeLoadTime = System.currentTimeMillis();
        if (listener != null) {
            listener.onNativeAdLoaded(ad);
        }
        bean.getLevel();
    }

    /**
     * Builds its own AdRequest instead of the shared one. On failure it removes the slot and moves
     * on to the next level of the same placement, as native loads do.
     */
    public final void loadInterstitial(String placement, RemoteAdInfo.BaseAdBean bean) {
        String adKey = getAdUnitKey(bean);
        if (this.shouldSkipLoad() || interstitialMap.get(adKey) != null)
            return;
        AdRequest.Builder builder = new AdRequest.Builder();
        InterstitialAd.load(appContext, bean.getAdId(), builder.build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd ad) {
                interstitialMap.put(adKey, ad);
                lastInterstitialLoadTime = System.currentTimeMillis();
                bean.getAdId();
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                interstitialMap.remove(adKey);
                preloadAd(placement, bean.getLevel() + 1);
                bean.getAdId();
                loadAdError.getMessage();
            }
        });

    }
}
