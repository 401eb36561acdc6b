/*
 * A static wrapper over Android's Base64 decoder with default flags.
 */
package com.ellavia.s4s.util;

import android.util.Base64;

/**
 * Base64 text (as images come from the server) to bytes.
 */
public class Base64Util {

    public static byte[] decode(String str) {
        return Base64.decode(str, Base64.DEFAULT);
    }
}
