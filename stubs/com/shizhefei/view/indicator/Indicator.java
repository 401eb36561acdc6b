/*
 * Stand-in for com.shizhefei ViewPagerIndicator's Indicator, which no registry here serves: the tab
 * bar that IndicatorViewPager keeps in step with a ViewPager. Written from the app's calls.
 */
package com.shizhefei.view.indicator;

import android.view.View;

import com.shizhefei.view.indicator.slidebar.ScrollBar;

public interface Indicator {

    void setScrollBar(ScrollBar scrollBar);

    void setOnTransitionListener(OnTransitionListener listener);

    /** Shows one tab per page of the adapter. */
    void setAdapter(IndicatorViewPager.IndicatorFragmentPagerAdapter adapter);

    void setCurrentItem(int item);

    void setOnItemSelectListener(OnItemSelectedListener listener);

    /** Styles a tab as it becomes selected or unselected. */
    interface OnTransitionListener {
        /**
         * Only a selected flag is passed here; the library passes a selection fraction so styles
         * can blend mid-swipe.
         */
        void onTransition(View tab, boolean selected);
    }

    /** Told which tab the user tapped. */
    interface OnItemSelectedListener {
        void onItemSelected(int item);
    }
}
