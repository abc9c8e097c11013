// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here; see MobileAds).
// The part the interstitial, rewarded and app-open ads share: a shown ad runs its whole course.
package com.google.android.gms.ads;

import android.app.Activity;

public abstract class FullScreenAd {
    private final String adUnitId;
    private FullScreenContentCallback callback;

    protected FullScreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /**
     * The listener is dropped, so no paid event ever reaches it, unlike the SDK.
     */
    public void setOnPaidEventListener(OnPaidEventListener listener) {
    }

    /** Shown, impression, then whileShown (the reward), then closed by the user. */
    protected void present(Activity activity, Runnable whileShown) {
        MobileAds.post(() -> {
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
                callback.onAdImpression();
            }
            if (whileShown != null) {
                whileShown.run();
            }
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
