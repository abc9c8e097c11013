/*
 * Converts dp to px with the system display metrics.
 */
package com.hd.whale.common.utils;

import android.content.res.Resources;
import android.util.TypedValue;

public class DisplayUtils {

    /**
     * dp to px on the screen's density.
     */
    public static int dp2px(float dp) {
        // The cast truncates: 10.5 dp at density 2 is 21 px, and 1.3 dp at density 2 is 2.6, which
        // becomes 2.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                Resources.getSystem().getDisplayMetrics());
    }
}
