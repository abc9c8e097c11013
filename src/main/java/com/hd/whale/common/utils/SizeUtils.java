/*
 * Formats a byte count as a short size with two decimals in B, KB, MB, GB or TB.
 */
package com.hd.whale.common.utils;

import java.util.Locale;

public class SizeUtils {

    /**
     * A size for people: 512 B, 1.50 KB, 2.25 MB, 1.00 GB.
     */
    public static String formatFileSize(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = bytes;
        // Because bytes is at least 1024 here, the loop runs at least once, so unit is at least 0.
        // For 1536, one pass gives 1.5 and unit 0, which prints "1.50 KB".
        int unit = -1;
        // The loop stops at TB, so larger values print as a big TB number.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f %s", value, units[unit]);
    }
}
