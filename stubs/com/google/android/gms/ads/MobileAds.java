// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here). Every load answers
// "no fill", as an offline device gets; only a test's own call to setTestFill(true) makes loads
// succeed, and a shown ad then runs its whole course: shown, impression, reward, closed.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MobileAds {

    private static boolean testFill;

    public static void initialize(Context context) {
    }

    /** For tests only: whether later loads are filled. */
    public static void setTestFill(boolean fill) {
        testFill = fill;
    }

    /** Answers a load on the main thread, as the SDK does: the ad when filled, else "no fill". */
    public static <T> void answerLoad(AdLoadCallback<T> callback, T ad) {
        boolean filled = testFill;
        post(() -> {
            if (filled) {
                callback.onAdLoaded(ad);
            } else {
                callback.onAdFailedToLoad(new LoadAdError("No fill."));
            }
        });
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
