// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here; see MobileAds).
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.OnPaidEventListener;

public class NativeAd {
    private final String adUnitId;

    public NativeAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** The stand-in's ad has no creative: its headline names the ad unit that served it. */
    public String getHeadline() {
        return "Ad " + adUnitId;
    }

    /**
     * The listener is dropped, whereas the SDK reports paid events to it.
     */
    public void setOnPaidEventListener(OnPaidEventListener listener) {
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
