/*
 * Shows a customer's coupons in three pages, one per status, with a tab strip kept in step with a
 * ViewPager. onCreate reads the customer from the 'data' extra and builds three CouponTabFragment
 * instances that differ only in coupon_status 0, 1 and 2. It hands them to CouponPagerAdapter. Tab
 * taps move the pager, and page swipes move the selected tab.
 */
package com.ellavia.s4s.activity;

import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.BaseActivity;
import com.ellavia.s4s.account.User;
import com.ellavia.s4s.entity.Manhour;
import com.ellavia.s4s.entity.TabEntity;
import com.ellavia.s4s.fragment.CouponTabFragment;

import java.util.ArrayList;

public class PersonCouponActivity extends BaseActivity {
    private CouponTabFragment notDispatchFragment;
    private CouponTabFragment hasDispatchFragment;
    private CouponTabFragment hasUseFragment;

    private CommonTabLayout tabLayout;
    /**
     * Tab titles, built from tabTitleIds in onCreate. Index i matches index i in fragments.
     */
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private int selectedTab = 0;
    /**
     * The offscreen limit is pageLimit - 1 = 4, above the three pages, so every coupon page stays
     * alive once created.
     */
    private static int pageLimit = 5;
    private ViewPager viewPager;
    /**
     * Three titles; their length sets the adapter's page count.
     */
    @StringRes
    private int[] dispatchTitleIds = {
            R.string.coupon_not_dispatch,
            R.string.coupon_has_dispatch,
            R.string.coupon_has_use
    };
    /**
     * Labels shown on the tabs, in fragment order.
     */
    @StringRes
    private int[] tabTitleIds = {
            R.string.coupon_not_use,
            R.string.coupon_has_use,
            R.string.coupon_expire
    };
    private ArrayList<Manhour> manhourList = new ArrayList<Manhour>();
    private ArrayList<Manhour> manhourListTwo = new ArrayList<Manhour>();
    private ArrayList<Manhour> manhourListThree = new ArrayList<Manhour>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_coupon);
        // A missing customer is replaced by a new User with an empty name. The title then falls
        // back to customer_name_default, and the fragments get whatever id a new User holds.
        User mUser = (User) getIntent().getSerializableExtra("data");
        if (mUser == null) {
            mUser = new User();
            mUser.setName("");
        }
        if (mUser != null) {
            setActionBarTitle(mUser.getName());
            if (mUser.getName() == null || mUser.getName().isEmpty()) {
                setActionBarTitle(getString(R.string
                        .customer_name_default));
            }
        }

        // Each bundle carries the same customer_id plus its own coupon_status, handed to
        // CouponTabFragment.newInstance.
        Bundle b1 = new Bundle();
        b1.putInt("customer_id", mUser.getId());
        b1.putInt("coupon_status", 0);
        notDispatchFragment = CouponTabFragment.newInstance(b1);
        Bundle b2 = new Bundle();
        b2.putInt("customer_id", mUser.getId());
        b2.putInt("coupon_status", 1);
        hasDispatchFragment = CouponTabFragment.newInstance(b2);
        Bundle b3 = new Bundle();
        b3.putInt("customer_id", mUser.getId());
        b3.putInt("coupon_status", 2);
        hasUseFragment = CouponTabFragment.newInstance(b3);

        fragments.add(notDispatchFragment);
        fragments.add(hasDispatchFragment);
        fragments.add(hasUseFragment);
        for (int i = 0; i < tabTitleIds.length; i++) {
            tabEntities.add(new TabEntity(getString(tabTitleIds[i])));
        }
        tabLayout = (CommonTabLayout) findViewById(R.id.coupon_tab);
        viewPager = (ViewPager) findViewById(R.id.person_coupon_viewpager);
        tabLayout.setTabData(tabEntities);
        // The two listeners mirror selection both ways: a tab tap sets the pager item, and a page
        // change sets the tab.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setOffscreenPageLimit(pageLimit - 1);
        viewPager.setAdapter(new CouponPagerAdapter(getSupportFragmentManager()));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Serves pages from the fragments list. getCount is 3 from dispatchTitleIds, matching the
     * three fragments added in onCreate, so positions 0 to 2 are the only ones requested.
     */
    private class CouponPagerAdapter extends FragmentPagerAdapter {
        public CouponPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return dispatchTitleIds.length;
        }
    }
}
