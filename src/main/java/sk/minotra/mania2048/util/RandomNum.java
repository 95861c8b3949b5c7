package sk.minotra.mania2048.util;

import java.util.Random;

public class RandomNum {

    private static final Random random = new Random();

    /**
     * 0 .. n - 1; 0 when n is not positive.
     */
    public static int getRandomUInt(int n) {
        return n > 0 ? random.nextInt(n) : 0;
    }

    /**
     * -n .. n.
     */
    public static int getRandomInt(int n) {
        // For n = 3, a value from 0 to 6 is shifted down by 3, giving -3 to 3.
        return getRandomUInt(2 * n + 1) - n;
    }
}
