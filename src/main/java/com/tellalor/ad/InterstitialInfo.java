/*
 * Pairs a loaded interstitial with the placement it was requested for, so a caller can show it and
 * report the placement together. The ad may be null, which isValid checks before use.
 */
package com.tellalor.ad;

import com.google.android.gms.ads.interstitial.InterstitialAd;

/**
 * A loaded interstitial and the placement it was asked for, as getInterstitialInfo hands it out.
 */
public class InterstitialInfo {

    private final InterstitialAd interstitialAd;
    private final String placement;

    public InterstitialInfo(InterstitialAd interstitialAd, String placement) {
        this.interstitialAd = interstitialAd;
        this.placement = placement;
    }

    public boolean isValid() {
        return interstitialAd != null;
    }

    public InterstitialAd getInterstitialAd() {
        return interstitialAd;
    }

    public String getPlacement() {
        return placement;
    }
}
