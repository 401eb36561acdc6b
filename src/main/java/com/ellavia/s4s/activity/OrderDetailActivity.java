/*
 * Shows one order in two swipeable tabs, order detail and order status, both built from the intent
 * extras. onCreate reads the serialized order from the "order" extra and inflates the layout.
 * initViews then builds the tab indicator and view pager before filling the pager with the two
 * fragments, each given the same extras bundle. The needReload flag is set only after the views
 * are built and is cleared on the first onResume.
 */
package com.ellavia.s4s.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.view.ViewPager;

import butterknife.ButterKnife;

import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.BaseActivity;
import com.ellavia.s4s.adapter.TabPagerAdapter;
import com.ellavia.s4s.entity.MyOrder;
import com.ellavia.s4s.fragment.OrderDetailFragment;
import com.ellavia.s4s.fragment.OrderStateFragment;
import com.ellavia.sloth.util.Logger;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ColorBar;

public class OrderDetailActivity extends BaseActivity {
    @StringRes
    private int[] titleResIds = {R.string.order_detail, R.string.order_status};
    private MyOrder order;

    private Bundle intentExtras;
    private IndicatorViewPager indicatorViewPager;
    private boolean needReload;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intentExtras = getIntent().getExtras();
        // The extras must carry a MyOrder under the "order" key: with no extras at all this call
        // fails on null, and a missing order makes logStatus fail on null later.
        order = (MyOrder) intentExtras.getSerializable("order");
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        initViews();
        needReload = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.debug(tag, "onResume mNeedReload:" + needReload);
        // Only the first resume after onCreate sees true here; later resumes find it already
        // cleared.
        if (needReload) {
            needReload = false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initViews() {
        // setupTabs must run first because it creates indicatorViewPager, which setupPager uses.
        setupTabs();
        setupPager();
    }

    private void setupPager() {
        logStatus();
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(),
                this);
        // Called from onCreate this check sees false, because onCreate sets needReload only after
        // initViews returns, so the fragments get the extras as delivered.
        if (needReload) {
            intentExtras.putSerializable("order", order);
        }
        // Tab order fixes the page index: 0 is detail and 1 is status, which is why
        // setCurrentItem(0) below opens on the detail tab.
        adapter.addTab(OrderDetailFragment.newInstance(intentExtras), getString(R.string.order_detail));
        adapter.addTab(OrderStateFragment.newInstance(intentExtras), getString(R.string.order_status));
        indicatorViewPager.setCurrentItem(0, false);
        indicatorViewPager.setAdapter(adapter);
    }

    private void logStatus() {
        int status =order.getStatus();
        Logger.debug(tag,"updateView status:" +status);
    }


    private void setupTabs() {
        ViewPager viewPager = (ViewPager) findViewById(R.id.fragment_tabmain_viewPager);
        Indicator indicator = (Indicator) findViewById(R.id.fragment_tabmain_indicator);
        indicator.setScrollBar(new ColorBar(getApplicationContext(), 0xffff0000, 5));
        int selectColor = getResources().getColor(io.rong.imkit.R.color.colorPrimary);
        int unSelectColor = getResources().getColor(io.rong.imkit.R.color.dark_text_color2);
        int indicatorHeight = getResources().getDimensionPixelSize(io.rong.imkit.R.dimen.tab_scroll_height);
        final ColorBar scrollBar = new ColorBar(this, selectColor, indicatorHeight);
        scrollBar.setWidth(getResources().getDimensionPixelSize(io.rong.imkit.R.dimen.tab_scroll_width));
        indicator.setScrollBar(scrollBar);
        // Selected titles take the primary color and the larger selected size; the others take the
        // secondary text color and the normal size.
        indicator.setOnTransitionListener(new com.shizhefei.view.indicator.transition.OnTransitionTextListener().setColor(selectColor, unSelectColor).setSizeId(this, R.dimen.tab_title_select_size_small, R.dimen.tab_title_size_small));
        indicator.setOnTransitionListener(new com.shizhefei.view.indicator.transition.OnTransitionTextListener().setColor(selectColor, unSelectColor).setSizeId(this, R.dimen.tab_title_select_size_small, R.dimen.tab_title_size_small));

        // With only two pages, a limit of 4 keeps both fragments alive, so switching tabs does not
        // recreate them.
        viewPager.setOffscreenPageLimit(4);
        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
    }
}
