/*
 * Stand-in for FlycoTabLayout's OnTabSelectListener, which no registry here serves: told when a tab
 * of a CommonTabLayout is tapped.
 */
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {

    void onTabSelect(int position);

    /** The tapped tab was already the selected one. */
    void onTabReselect(int position);
}
