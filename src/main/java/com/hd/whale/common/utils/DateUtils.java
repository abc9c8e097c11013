/*
 * Date helpers: formatting a time with a pattern through TimeUtils, and the current time in
 * seconds.
 */
package com.hd.whale.common.utils;

import com.blankj.utilcode.util.TimeUtils;

public class DateUtils {

    public static String formatDate(long millis, String pattern) {
        return TimeUtils.millis2String(millis, pattern);
    }

    public static String getCurrentDate(String pattern) {
        return formatDate(System.currentTimeMillis(), pattern);
    }

    /**
     * Now in epoch seconds, the unit of MediaStore's DATE_ADDED and DATE_MODIFIED.
     */
    public static long getCurrentTime() {
        // Integer division truncates: 1700000000999 ms gives 1700000000 s.
        return System.currentTimeMillis() / 1000;
    }
}
