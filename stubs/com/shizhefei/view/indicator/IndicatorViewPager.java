/*
 * Stand-in for com.shizhefei ViewPagerIndicator's IndicatorViewPager, which no registry here serves:
 * ties an Indicator to a ViewPager, so a tapped tab turns the page and a swipe selects the tab.
 * Written from the app's calls; a(int), a() and b() carry the obfuscated names the app calls them by.
 */
package com.shizhefei.view.indicator;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

public class IndicatorViewPager {
    private final Indicator indicator;
    private final ViewPager viewPager;
    private IndicatorFragmentPagerAdapter adapter;

    public IndicatorViewPager(final Indicator indicator, final ViewPager viewPager) {
        this.indicator = indicator;
        this.viewPager = viewPager;
        indicator.setOnItemSelectListener(item -> viewPager.setCurrentItem(item, true));
        // Only onPageSelected is forwarded, so nothing moves until a page settles. The library
        // also passes page-scroll offsets to the indicator.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.setCurrentItem(position);
            }
        });
    }

    public void setAdapter(IndicatorFragmentPagerAdapter adapter) {
        this.adapter = adapter;
        viewPager.setAdapter(adapter.pagerAdapter);
        indicator.setAdapter(adapter);
        indicator.setCurrentItem(viewPager.getCurrentItem());
    }

    /** The ViewPager ignores this until it has pages. */
    public void setCurrentItem(int item, boolean smoothScroll) {
        viewPager.setCurrentItem(item, smoothScroll);
    }

    /**
     * How many pages to prepare ahead of the current one. Here every page is the ViewPager's own,
     * kept by its offscreen page limit, so there is nothing more to prepare.
     */
    public void a(int prepareNumber) {
    }

    /** The selected page. */
    public int a() {
        return viewPager.getCurrentItem();
    }

    /** Reloads pages and tabs after the adapter's data changed. */
    public void b() {
        adapter.pagerAdapter.notifyDataSetChanged();
        indicator.setAdapter(adapter);
    }

    /** One fragment page and one tab view per position. */
    public abstract static class IndicatorFragmentPagerAdapter {
        final FragmentPagerAdapter pagerAdapter;

        public IndicatorFragmentPagerAdapter(FragmentManager fragmentManager) {
            pagerAdapter = new FragmentPagerAdapter(fragmentManager) {
                @Override
                public Fragment getItem(int position) {
                    return getFragmentForPage(position);
                }

                @Override
                public int getCount() {
                    return IndicatorFragmentPagerAdapter.this.getCount();
                }
            };
        }

        public abstract int getCount();

        public abstract View getViewForTab(int position, View convertView, ViewGroup container);

        public abstract Fragment getFragmentForPage(int position);
    }
}
