package com.garnetec.base_library.music.manager;

import java.util.Random;

public class RandomTools {
    private static final Random random = new Random();

    /**
     * A random index from 0 to max, both included; 0 when max is 0 or less.
     */
    public static int getRandomNumber(int max) {
        if (max <= 0) {
            return 0;
        }
        return random.nextInt(max + 1);
    }
}
