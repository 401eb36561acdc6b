/*
 * Supplies fragment pages and their tab headers to the indicator view pager. Tabs are added in
 * order through addTab, which keeps fragments and titles in two parallel lists, so one index picks
 * both a page and its title.
 */
package com.ellavia.s4s.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellavia.S4SFinancialClient.R;
import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

    private final List<Fragment> fragments = new ArrayList<Fragment>();
    private final List<String> titles = new ArrayList<String>();

    LayoutInflater inflater;
    private Context context;


    public TabPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Each call adds one page and its title at the same index; duplicate fragments or titles are
     * stored as given.
     */
    public void addTab(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }


    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        // Reuses the tab view when one is passed in; the cast below requires the root of
        // tab_top_shop to be a TextView.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.tab_top_shop, container, false);
        }
        TextView textView = (TextView) convertView;
        textView.setText(titles.get(position));
        return convertView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        return fragments.get(position);
    }
}
