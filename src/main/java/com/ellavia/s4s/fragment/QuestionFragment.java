/*
 * Shows questions in three tabs (new questions, the user's answers, and all questions), each a
 * QuestionTabFragment filtered by a question_status argument. onCreateView binds the views and
 * builds the tabs through setupViewPager. onCreate subscribes to login events, so any event other
 * than logout rebuilds the tabs.
 */
package com.ellavia.s4s.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.account.LoginEvent;
import com.ellavia.s4s.adapter.TabPagerAdapter;
import com.ellavia.sloth.app.BaseFragment;
import com.ellavia.sloth.common.event.EventBus;
import com.ellavia.sloth.util.Logger;

public class QuestionFragment extends BaseFragment {
    private static final String TAG = QuestionFragment.class.getSimpleName();
    @Bind(R.id.fragment_tabmain_viewPager)
    ViewPager viewPager;
    @Bind(R.id.fragment_tabmain_indicator)
    com.shizhefei.view.indicator.Indicator indicator;
    /**
     * Joins the indicator and the pager; a new one replaces it on each setupViewPager call.
     */
    private com.shizhefei.view.indicator.IndicatorViewPager indicatorViewPager;

    public static QuestionFragment newInstance(Bundle args) {
        return new QuestionFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Because the subscription starts in onCreate, events can arrive before the view exists,
        // which is why onLoginEvent checks getView().
        addRxSubscription(EventBus.subscribe(LoginEvent.class, this::onLoginEvent));
    }

    final void onLoginEvent(LoginEvent event) {
        Logger.debug(LOG_TAG, " login event " + event.type);
        // Every event except logout rebuilds the tabs; this uses the bound views, so it is
        // skipped while no view exists, and onCreateView builds the tabs when the view is created.
        if (event.type != LoginEvent.EventType.logout && getView() != null) {
            setupViewPager();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        final View fragmentRootView = inflater.inflate(R.layout.fragment_questiones, parent, false);
        ButterKnife.bind(this, fragmentRootView);
        setupViewPager();
        return fragmentRootView;
    }

    /**
     * Styles the indicator, then builds a fresh adapter with three new tab fragments on every
     * call, so a rebuild after a login event replaces the existing pages.
     */
    private void setupViewPager() {
        int mainColor = getResources().getColor(R.color.colorPrimary);
        int unSelectColor = getResources().getColor(R.color.black_87);
        com.shizhefei.view.indicator.slidebar.ColorBar slideBar = new com.shizhefei.view.indicator.slidebar.ColorBar(getContext(),
                mainColor, getResources().getDimensionPixelSize(R.dimen.tab_scroll_height));
        // The slide bar is drawn in the primary color, with its height and width taken from
        // dimension resources.
        slideBar.setWidth(getResources().getDimensionPixelSize(R.dimen.tab_scroll_width));
        indicator.setScrollBar(slideBar);

        // The selected tab uses the primary color and the larger title size; the others use
        // black_87 and the smaller size.
        indicator.setOnTransitionListener(new com.shizhefei.view.indicator.transition.OnTransitionTextListener()
                .setColor(mainColor, unSelectColor)
                .setSizeId(getContext(), R.dimen.tab_title_select_size_small, R.dimen.tab_title_size_small));

        // With four offscreen pages allowed on each side, all three tabs stay alive once created.
        viewPager.setOffscreenPageLimit(4);
        indicatorViewPager = new com.shizhefei.view.indicator.IndicatorViewPager(indicator, viewPager);

        Bundle bundle = null;

        TabPagerAdapter adapter = new TabPagerAdapter(getFragmentManager(), getContext());

        // Tab one gets status "1", tab two "2" and tab three "0"; the order of the addTab calls
        // below sets the tab order, not these values.
        bundle = new Bundle();
        bundle.putString("question_status", "1");
        QuestionTabFragment tab1 = QuestionTabFragment.newInstance(bundle);

        bundle = new Bundle();
        bundle.putString("question_status", "2");
        QuestionTabFragment tab2 = QuestionTabFragment.newInstance(bundle);


        bundle = new Bundle();
        bundle.putString("question_status", "0");
        QuestionTabFragment tab3 = QuestionTabFragment.newInstance(bundle);


        adapter.addTab(tab1, "新问题");
        adapter.addTab(tab2, "我的回答");
        adapter.addTab(tab3, "所有问题");
        indicatorViewPager.setAdapter(adapter);
    }
}
