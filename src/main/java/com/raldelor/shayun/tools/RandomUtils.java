package com.raldelor.shayun.tools;

import java.util.Random;

/** Random numbers for picking among the app's decorations. */
public class RandomUtils {
    private static final Random random = new Random();

    /** A number from min (included) to max (excluded). */
    public static int getRandom(int min, int max) {
        return min + random.nextInt(max - min);
    }
}
