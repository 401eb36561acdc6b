/*
 * Stand-in for FlycoTabLayout's CustomTabEntity, which no registry here serves: what one tab of a
 * CommonTabLayout shows.
 */
package com.flyco.tablayout.listener;

public interface CustomTabEntity {

    String getTabTitle();

    /** Drawable resource shown above the title while the tab is selected; 0 for none. */
    int getTabSelectedIcon();

    /** Drawable resource shown above the title otherwise; 0 for none. */
    int getTabUnselectedIcon();
}
