/*
 * Routes app logging to android.util.Log. debug and d both log at debug level, log uses verbose,
 * info uses info and error uses error.
 */
package com.ellavia.sloth.util;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log; calls without a tag log under "sloth".
 */
public class Logger {

    private static final String TAG = "sloth";

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    /**
     * Verbose level, unlike the debug methods above.
     */
    public static void log(String msg) {
        Log.v(TAG, msg);
    }

    public static void log(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
