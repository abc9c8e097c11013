/*
 * Converts between dp, sp and pixels and reads screen size from the context's DisplayMetrics. The
 * dp conversions use density and round by adding 0.5 before truncating, and the scaled variants
 * also multiply the density by scaleFactor. The sp conversions use xdpi/160 as their factor.
 */
package com.solrenia.seach.util;

import android.content.Context;
import android.util.DisplayMetrics;

import java.lang.reflect.Field;

public class DensityUtil {
    /**
     * This field is public and mutable, and every later dp2pxScaled and px2dpScaled call reads its
     * current value.
     */
    public static float scaleFactor = 0.95F;

    public DensityUtil() {
    }

    /**
     * Example: at density 2.0, 10dp becomes 20.5, which truncates to 20.
     */
    public static int dp2px(Context context, float dpValue) {
        float scale = getDensity(context);
        return (int)(dpValue * scale + 0.5F);
    }

    /**
     * Example: at density 2.0, 10dp becomes 2.0*0.95*10+0.5 = 19.5, which truncates to 19.
     */
    public static int dp2pxScaled(Context context, float dpValue) {
        float scale = getDensity(context);
        return (int)(scale * scaleFactor * dpValue + 0.5F);
    }

    /**
     * Example: an xdpi of 320 gives a factor of 2.0, so 14 becomes 28 after Math.round.
     */
    public static int sp2px(Context context, int value) {
        float xDensity = getXDensity(context);
        return Math.round(xDensity * value);
    }

    public static float getXDensity(Context context) {
        float xdpi = context.getResources().getDisplayMetrics().xdpi;
        return xdpi / 160.0F;
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenHeightPx(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The result is truncated without rounding: 1919px at density 2.0 gives 959.
     */
    public static int getScreenHeightDp(Context context) {
        float density = getDensity(context);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (int)(metrics.heightPixels / density);
    }

    public static int getScreenWidthPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenWidthDp(Context context) {
        float density = getDensity(context);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (int)(metrics.widthPixels / density);
    }

    /**
     * Looks up the status_bar_height id by reflection on the internal dimen class. Any failure is
     * printed and -1 is returned, so callers need to handle a negative result.
     */
    public static int getStatusBarHeight(Context context) {
        try {
            Class <?> dimenClass = Class.forName("com.android.internal.R$dimen");
            Object dimens = dimenClass.newInstance();
            Field field = dimenClass.getField("status_bar_height");
            int resId = Integer.parseInt(field.get(dimens).toString());
            return context.getResources().getDimensionPixelSize(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Example: at density 2.0, 25px becomes 12.5+0.5 = 13.
     */
    public static int px2dp(Context context, float pxValue) {
        float scale = getDensity(context);
        return (int)(pxValue / scale + 0.5F);
    }

    public static int px2dpScaled(Context context, float pxValue) {
        float scale = getDensity(context);
        return (int)(pxValue / (scale * scaleFactor) + 0.5F);
    }

    public static int px2sp(Context context, int value) {
        float xDensity = getXDensity(context);
        return Math.round(value / xDensity);
    }

}
