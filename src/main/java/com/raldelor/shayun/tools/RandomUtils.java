package com.raldelor.shayun.tools;

import java.util.Random;

/** Random whole numbers. */
public class RandomUtils {
    private static final Random random = new Random();

    /** From min up to, not including, max. */
    public static int getRandom(int min, int max) {
        return min + random.nextInt(max - min);
    }

    /** From 0 up to and including max. */
    public static int getRandom(int max) {
        return random.nextInt(max + 1);
    }
}
