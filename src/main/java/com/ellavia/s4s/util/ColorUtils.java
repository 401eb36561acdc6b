/*
 * Maps any int hash to one entry of a fixed palette of 17 colours.
 */
package com.ellavia.s4s.util;

/**
 * Picks a fixed background colour for a letter avatar from a hash, so one name always gets the
 * same colour.
 */
public class ColorUtils {
    private static final int[] COLORS = {
            0xffe57373, 0xfff06292, 0xffba68c8, 0xff9575cd, 0xff7986cb, 0xff64b5f6,
            0xff4fc3f7, 0xff4dd0e1, 0xff4db6ac, 0xff81c784, 0xffaed581, 0xffff8a65,
            0xffd4e157, 0xffffd54f, 0xffffb74d, 0xffa1887f, 0xff90a4ae
    };

    public static int getColorByHash(int hash) {
        // The remainder keeps the sign of hash, so abs brings it into 0 to 16; e.g. -20 % 17 is
        // -3, which gives index 3.
        return COLORS[Math.abs(hash % COLORS.length)];
    }
}
