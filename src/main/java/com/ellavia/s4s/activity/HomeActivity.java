/*
 * Hosts five tab fragments in one container. Each fragment is added once and switched by hide and
 * show, so its state survives tab changes. A one-minute timer and any RefreshEvent lead, while
 * logged in, to a QrCodeInfo event on the bus. A logout event clears the order badge, and a
 * checked SelectionState closes the screen. All bus and timer subscriptions are registered through
 * addSubscription in onCreate.
 */
package com.ellavia.s4s.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem;
import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.BaseActivity;
import com.ellavia.s4s.account.LoginEvent;
import com.ellavia.s4s.account.User;
import com.ellavia.s4s.fragment.CouponFragment;
import com.ellavia.s4s.fragment.CustomerFragment;
import com.ellavia.s4s.fragment.HomeFragment;
import com.ellavia.s4s.fragment.OrderFragment;
import com.ellavia.s4s.fragment.ProfileFragment;
import com.ellavia.s4s.listener.QrCodeInfo;
import com.ellavia.s4s.listener.SelectionState;
import com.ellavia.s4s.network.ProgressSubscriber;
import com.ellavia.sloth.app.BaseFragment;
import com.ellavia.sloth.app.widget.ActionSheet;
import com.ellavia.sloth.common.event.EventBus;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Main screen after login: the bottom tabs home, orders, coupons, customers and me. The order tab
 * carries the number of new orders.
 */
public class HomeActivity extends BaseActivity {

    /** Asks for the pending orders to be reloaded, which updates the new-order badge. */
    public static class RefreshEvent {
    }

    /**
     * Index of OrderFragment in tabs; it must match that fragment's position there and in the
     * titles and icons arrays.
     */
    private static final int TAB_ORDER = 1;

    private AHBottomNavigation bottomNavigation;

    private BaseFragment[] tabs;
    /**
     * Stays -1 until the first switchTab, so that first call has nothing to hide.
     */
    private int currentTab = -1;

    /**
     * Called whenever the tab bar moves; the badge is refreshed through a RefreshEvent, so any
     * screen can call this.
     */
    public static void refreshUnreadCount(int y) {
        // The event reaches onRefreshEvent through the subscription registered in onCreate.
        EventBus.post(new RefreshEvent());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        bottomNavigation = (AHBottomNavigation) findViewById(R.id.bottom_navigation);
        // tabs, titles and icons are read with the same index, so they must keep the same length
        // and order; the loop takes its length from tabs.
        tabs = new BaseFragment[]{HomeFragment.newInstance(), OrderFragment.newInstance(null),
                CouponFragment.newInstance(), CustomerFragment.newInstance(), ProfileFragment.newInstance()};
        int[] titles = {R.string.tab_home, R.string.tab_order, R.string.tab_coupon, R.string.tab_customer, R.string.tab_me};
        int[] icons = {R.drawable.tab_home, R.drawable.tab_order, R.drawable.tab_coupon, R.drawable.tab_customer, R.drawable.tab_me};
        for (int i = 0; i < tabs.length; i++) {
            bottomNavigation.addItem(new AHBottomNavigationItem(getString(titles[i]), icons[i]));
        }
        bottomNavigation.setAccentColor(getResources().getColor(R.color.colorPrimary));
        bottomNavigation.setOnTabSelectedListener(HomeTabSelectedListener.create(this));
        bottomNavigation.setOnNavigationPositionListener(HomeTabReselectedListener.getInstance());
        // Shows the home tab directly. wasSelected is false, so the fragment is added rather than
        // refreshed.
        switchTab(0, false);

        addSubscription(EventBus.subscribe(LoginEvent.class, HomeLoginEventAction.create(this)));
        addSubscription(EventBus.subscribe(RefreshEvent.class, HomeStateAction.create(this)));
        addSubscription(EventBus.subscribe(SelectionState.class, HomeDataAction.create(this)));
        // interval emits its first tick one minute after subscribing and then every minute; each
        // tick is handled on the main thread.
        addSubscription(Observable.interval(1, TimeUnit.MINUTES)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(HomeTimeAction.create(this)));
        // A session restored at start holds only the token: its profile is loaded here, and the
        // tabs take it up through the login event.
        if (accountManager.isLoggedIn() && accountManager.getUser().getId() == 0) {
            addSubscription(accountManager.syncProfile(new ProgressSubscriber<User>(this, false) {
                @Override
                protected void _onNext(User user) {
                    EventBus.post(new LoginEvent(LoginEvent.EventType.implicitLogin));
                }

                @Override
                protected void _onError(int code, String msg) {
                }
            }));
        }
    }

    /** SettingActivity's log-out comes back here with showHome: the home tab is shown. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getBooleanExtra("showHome", false)) {
            bottomNavigation.setCurrentItem(0);
        }
    }

    /**
     * Shows the chosen tab's fragment and hides the one shown before; choosing the shown tab again
     * refreshes it.
     */
    boolean switchTab(int position, boolean wasSelected) {
        // Reselecting the tab already shown only refreshes it and commits no transaction.
        if (wasSelected) {
            tabs[position].refresh();
            return true;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // willBeHidden runs before the hide is committed, while the old fragment is still visible.
        if (currentTab >= 0) {
            tabs[currentTab].willBeHidden();
            transaction.hide(tabs[currentTab]);
        }
        Fragment fragment = tabs[position];
        // A fragment is added on its first selection and only shown after that, so its views and
        // state are kept between switches. For example, going from home (0) to coupons (2) adds 2
        // and hides 0; going back to 0 shows it again.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.home_container, fragment);
        }
        // commitNow applies the change synchronously, so the fragment is attached and shown before
        // willBeDisplayed runs.
        transaction.commitNow();
        // Updated after the commit so that the next switch hides this tab.
        currentTab = position;
        tabs[position].willBeDisplayed();
        return true;
    }

    public void setUnreadBadge(int count) {
        // For example, a count of 3 shows "3" on the order tab; 0 or a negative count passes an
        // empty text instead of a number.
        bottomNavigation.setNotification(count > 0 ? String.valueOf(count) : "", TAB_ORDER);
    }

    /** The reasons the order screens offer for cancelling a booking. */
    public void showCancelReasonDialog(ActionSheet.ActionSheetListener listener) {
        new ActionSheet(bottomNavigation, this, getString(R.string.cancel_reason_title),
                Arrays.asList(getResources().getStringArray(R.array.cancel_reasons)), listener).show();
    }

    void onTimerTick(Long tick) {
        // Goes through the same path as any other screen's request, so a timer tick and an outside
        // refresh are handled alike.
        refreshUnreadCount(0);
    }

    void onRefreshEvent(RefreshEvent event) {
        // Nothing is posted while logged out.
        if (accountManager.isLoggedIn()) {
            EventBus.post(new QrCodeInfo());
        }
    }

    void onLoginEvent(LoginEvent event) {
        if (event.type == LoginEvent.EventType.logout) {
            // Other login event types leave the badge as it is.
            setUnreadBadge(0);
        }
    }

    /** A double back press on the login screen closes the app. */
    void onExitEvent(SelectionState state) {
        // An unchecked state does nothing.
        if (state.checked) {
            finish();
        }
    }
}
