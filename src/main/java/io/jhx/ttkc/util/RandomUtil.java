package io.jhx.ttkc.util;

import java.util.Random;

public class RandomUtil {
    private static final Random sRandom = new Random();

    /**
     * A number from min to max, both included.
     */
    public static int nextInt(int min, int max) {
        return min + sRandom.nextInt(max - min + 1);
    }
}
