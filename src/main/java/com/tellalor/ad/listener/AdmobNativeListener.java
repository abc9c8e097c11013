/*
 * Applies the same hook pattern to native ads on AdMob's AdListener. Each of the six SDK callbacks
 * forwards to an empty hook. Click and impression first log "ad_click" or "ad_show" under a fixed
 * position. Unlike the full-screen callback, the position cannot be chosen per instance.
 */
package com.tellalor.ad.listener;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.hd.whale.common.track.FirebaseManager;

/**
 * AdMob 原生广告回调监听器
 * - 继承 {@link AdListener}，并补齐项目级 {@link BaseAdListener} 契约
 * - 内置点击与曝光埋点（{@code ad_click} / {@code ad_show}）
 */
public abstract class AdmobNativeListener extends AdListener implements BaseAdListener {

    /**
     * Every instance reports under "native", and no constructor can change it.
     */
    public final String adPosition = "native";
    public final FirebaseManager firebaseManager = FirebaseManager.getInstance();

    @Override
    public void onAdClicked() {
        firebaseManager.logAdEvent("ad_click", adPosition);
        handleClick();
    }

    @Override
    public void onAdClosed() {
        handleClose();
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        // A load failure is only passed to the hook and is not logged, so it stays unseen unless
        // handleLoadError is overridden.
        handleLoadError(loadAdError);
    }

    @Override
    public void onAdImpression() {
        firebaseManager.logAdEvent("ad_show", adPosition);
        handleImpression();
    }

    @Override
    public void onAdLoaded() {
        // Loaded and opened only forward to their hooks.
        handleLoaded();
    }

    @Override
    public void onAdOpened() {
        handleOpened();
    }

    // ==================== 子类可覆盖的钩子 ====================

    @Override
    public void handleClick() { }

    @Override
    public void handleClose() { }

    public void handleLoadError(@NonNull LoadAdError loadAdError) { }

    @Override
    public void handleImpression() { }

    public void handleLoaded() { }

    public void handleOpened() { }
}
