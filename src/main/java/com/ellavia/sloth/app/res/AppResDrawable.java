/*
 * Holds the switch drawable ids for widgets, each equal to its R field.
 */
package com.ellavia.sloth.app.res;

import com.ellavia.sloth.app.R;

/**
 * The drawable ids the framework widgets read, taken from aapt's R.
 */
public class AppResDrawable {
    public static final int on = R.drawable.on;
    public static final int off = R.drawable.off;
}
