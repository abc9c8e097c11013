// Replacement for StatusBarUtil (com.jaeger.library, not served here): the one call the app makes.
package com.jaeger.library;

import android.app.Activity;
import android.view.WindowManager;

public class StatusBarUtil {

    /** Colours the status bar of the activity. */
    public static void setColor(Activity activity, int color) {
        // Uses the colour as given, whereas the library's setColor darkens it with a default
        // alpha.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(color);
    }
}
