/*
 * Draws random integers in a half-open range from one shared generator.
 */
package com.solrenia.seach.util;

import java.util.Random;

public class RandomUtils {

    private static final Random RANDOM = new Random();

    /**
     * A random number from min (inclusive) to max (exclusive).
     */
    public static int randomInt(int min, int max) {
        // Needs max greater than min, since nextInt rejects a bound of zero or less; for example,
        // randomInt(3, 7) gives 3 to 6.
        return min + RANDOM.nextInt(max - min);
    }
}
