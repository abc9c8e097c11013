/*
 * Provides process-wide helpers: one Handler on the main Looper that runs runnables on the UI
 * thread from any thread, now or after a delay, plus a shared jdeferred manager, dp-to-pixel
 * conversion and a sleep that keeps the interrupt status.
 */
package com.solrenia.seach.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;

import org.jdeferred2.impl.DefaultDeferredManager;

public class VUiKit {

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final DefaultDeferredManager deferredManager = new DefaultDeferredManager();

    public static DefaultDeferredManager getDeferredManager() {
        return deferredManager;
    }

    public static int dpToPx(Context context, int dp) {
        // The cast truncates, so 10 dp at density 2.75 gives 27.5 and returns 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static void runOnUiThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public static void runOnUiThreadDelayed(long delayMillis, Runnable runnable) {
        mainHandler.postDelayed(runnable, delayMillis);
    }

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            e.printStackTrace();
            // Sets the interrupt flag again, since catching the exception cleared it and callers
            // up the stack may need to see it.
            Thread.currentThread().interrupt();
        }
    }
}
