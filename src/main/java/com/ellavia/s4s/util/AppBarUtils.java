/*
 * Static checks on scroll positions that decide whether the list is at its top and whether the app
 * bar's offset is at either end.
 */
package com.ellavia.s4s.util;

import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewCompat;
import android.view.View;

/**
 * Where a collapsing app bar and the list under it stand, for enabling pull-to-refresh.
 */
public class AppBarUtils {

    /**
     * True when the list can't scroll up any more.
     */
    public static boolean isListAtTop(View list) {
        // Direction -1 asks whether the view can still scroll toward its top.
        return !ViewCompat.canScrollVertically(list, -1);
    }

    /**
     * True when the app bar is fully expanded.
     */
    public static boolean isAtTop(int verticalOffset) {
        return verticalOffset >= 0;
    }

    /**
     * True when the app bar is fully collapsed.
     */
    public static boolean isAtBottom(AppBarLayout appBarLayout, int verticalOffset) {
        // The offset runs from 0 down to minus the total scroll range; e.g. with a range of 200
        // the bar is fully collapsed at -200.
        return -verticalOffset >= appBarLayout.getTotalScrollRange();
    }
}
