/*
 * Stand-in for com.shizhefei ViewPagerIndicator's ScrollBar, which no registry here serves: the mark
 * an Indicator draws at its selected tab.
 */
package com.shizhefei.view.indicator.slidebar;

import android.view.View;

public interface ScrollBar {

    /** Where the bar sits: along the tab's bottom edge, or centred behind it. */
    enum Gravity {
        /**
         * The library also has TOP, TOP_FLOAT, BOTTOM_FLOAT and CENTENT.
         */
        BOTTOM, CENTENT_BACKGROUND
    }

    View getSlideView();

    Gravity getGravity();

    int getWidth(int tabWidth);

    int getHeight(int tabHeight);
}
