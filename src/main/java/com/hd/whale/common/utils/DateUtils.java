package com.hd.whale.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static String formatDate(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    public static String getCurrentDate(String pattern) {
        return formatDate(System.currentTimeMillis(), pattern);
    }

    /**
     * Now in epoch seconds, the unit of MediaStore's DATE_ADDED and DATE_MODIFIED.
     */
    public static long getCurrentTime() {
        return System.currentTimeMillis() / 1000;
    }
}
