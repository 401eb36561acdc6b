/*
 * Shows a shop's manhour entries in three swipeable tabs for work, holiday and special entries,
 * with a sliding indicator above the pager. One request loads all entries and sorts them into
 * three lists by type. Only then is the pager adapter created, and each of its pages receives the
 * list for its position. The Add button opens the add screen, and a successful result adds the
 * returned entry to a list and moves the pager to the page for its type.
 */
package com.ellavia.s4s.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.account.AccountManager;
import com.ellavia.s4s.BaseActivity;
import com.ellavia.s4s.entity.Manhour;
import com.ellavia.s4s.fragment.ManHourTabFragment;
import com.ellavia.s4s.network.ApiImpl;
import com.ellavia.s4s.network.ProgressSubscriber;
import com.ellavia.sloth.app.BaseFragment;
import com.ellavia.sloth.util.Logger;
import com.shizhefei.view.indicator.slidebar.ScrollBar;

import java.util.ArrayList;
import java.util.List;

public class MasterShopAppointmentActivity extends BaseActivity {
    private TabPagerAdapter pagerAdapter;
    private LayoutInflater inflater;
    @StringRes
    private int[] tabTitles = new int[]{R.string.tab_work, R.string.tab_holiday, R.string.tab_special};
    private com.shizhefei.view.indicator.IndicatorViewPager tabIndicator;

    /**
     * The lists the pages are built from; the fetch and onActivityResult both add to them.
     */
    ArrayList<Manhour> workManhours = new ArrayList<>();
    ArrayList<Manhour> holidayManhours = new ArrayList<>();
    ArrayList<Manhour> specialManhours = new ArrayList<>();

    /**
     * Read once when the activity object is created, before onCreate, and sent to the add screen.
     */
    private int shopId = AccountManager.getInstance().getShopId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_shop_appointment_master);

        setHeaderTitle(getString(R.string.coupons));

        Resources mRes = getResources();
        ViewPager viewPager = (ViewPager) findViewById(R.id.appointment_viewPager);
        com.shizhefei.view.indicator.Indicator slidingBar = (com.shizhefei.view.indicator.Indicator) findViewById(R.id.appointment_indicator);

        slidingBar.setScrollBar(new com.shizhefei.view.indicator.slidebar.b(getApplicationContext(), R.layout.layout_slidebar, ScrollBar.Gravity.CENTENT_BACKGROUND));
        int maxColor = mRes.getColor(io.rong.imkit.R.color.white);
        int minColor = mRes.getColor(io.rong.imkit.R.color.colorPrimary);
        slidingBar.setOnTransitionListener(new com.shizhefei.view.indicator.transition.OnTransitionTextListener()
                .setColor(maxColor, minColor).setSizeId(this, R.dimen.tab_title_select_size, R.dimen.tab_title_size));

        // A limit of 4 exceeds the three pages, so each page stays alive once created.
        viewPager.setOffscreenPageLimit(4);
        tabIndicator = new com.shizhefei.view.indicator.IndicatorViewPager(slidingBar, viewPager);
        tabIndicator.a(0);

        inflater = LayoutInflater.from(getApplicationContext());
        // The adapter is set only inside the success callback, so if the request fails the pager
        // gets no pages.
        addSubscription(ApiImpl.instance().getManhours(new ProgressSubscriber<List<Manhour>>(this, false) {
            @Override
            protected void _onNext(List<Manhour> mans) {
                // sort by type: 1 = work day, 2 = holiday, anything else = special
                if (mans != null) {
                    for (Manhour manhour : mans) {
                        if (manhour.getType() == 1) {
                            workManhours.add(manhour);
                        } else if (manhour.getType() == 2) {
                            holidayManhours.add(manhour);
                        } else {
                            specialManhours.add(manhour);
                        }
                    }
                }
                // Because the adapter is created after sorting, each page's first build sees the
                // filled lists.
                pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
                tabIndicator.setAdapter(pagerAdapter);
            }

            @Override
            protected void _onError(int errorNum, String errorMsg) {
                showMessage(errorMsg);
            }
        }));

        setRightText(getString(R.string.add));
        showRightButton(true);

        // The right button shows the add text and opens the add screen on tap.
        setRightButton(getString(R.string.add), this::openAddAppointment);

        // The "type" extra is used directly as a page index, so 0 opens work, 1 holiday and 2
        // special. The default of -1 means the extra is absent.
        if (getIntent().getIntExtra("type", -1) != -1) {
            tabIndicator.setCurrentItem(getIntent().getIntExtra("type", -1), false);
        }

    }

    /**
     * Sends number 2, the shop id, and a type one above tabIndicator.a(); the result returns to
     * onActivityResult under request code 0.
     */
    void openAddAppointment(View v) {
        Intent intent = new Intent(this, AddAppointmentActivity.class);
        intent.putExtra("number", 2);
        intent.putExtra("type", tabIndicator.a() + 1);
        intent.putExtra("shopid", shopId);

        startActivityForResult(intent, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result code 1 is the add screen's success signal. The new entry is filed under the tab
        // that is current now, not under its own type, while the view jumps to its type's tab.
        // Afterwards, pagerAdapter is used only if it already exists.
        if (requestCode == 0 && resultCode == 1) {
            if (data != null) {
                Manhour manhour = (Manhour) data.getSerializableExtra("manhour");

                switch (tabIndicator.a()) {
                    case 0:
                        workManhours.add(manhour);
                        break;
                    case 1:
                        holidayManhours.add(manhour);
                        break;
                    case 2:
                        specialManhours.add(manhour);
                        break;
                }
                if (pagerAdapter != null) {
                    tabIndicator.b();
                }
                // Types are one-based and pages zero-based, so type 3 moves to page 2.
                tabIndicator.setCurrentItem(manhour.getType() - 1, false);
                if (pagerAdapter != null) {
                    pagerAdapter.getFragmentForPage(manhour.getType());
                }
                Toast.makeText(this, manhour.getType() + "", Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * Builds each page anew on request; the indicator asks it for tab views and fragments.
     */
    private class TabPagerAdapter extends com.shizhefei.view.indicator.IndicatorViewPager.IndicatorFragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.tab_top, container, false);
            }
            TextView textView = (TextView) convertView;
            textView.setText(getString(tabTitles[position]));
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            BaseFragment mFragment;
            Bundle mBundle;
            ArrayList list = new ArrayList();
            Logger.log(tag, "getFragmentForPage position:"
                    + position);

            mFragment = new ManHourTabFragment();
            if (position == 0) {
                mFragment = new ManHourTabFragment();
                mBundle = new Bundle();
                list.clear();
                list.add(workManhours);
                mBundle.putParcelableArrayList("list", list);
                mFragment.setArguments(mBundle);

            } else if (position == 1) {
                mFragment = new ManHourTabFragment();
                mBundle = new Bundle();
                list.clear();
                list.add(holidayManhours);
                mBundle.putParcelableArrayList("list", list);
                mFragment.setArguments(mBundle);
            } else {
                mFragment = new ManHourTabFragment();
                mBundle = new Bundle();
                list.clear();
                list.add(specialManhours);
                mBundle.putParcelableArrayList("list", list);
                mFragment.setArguments(mBundle);
            }
            return mFragment;
        }
    }
}
