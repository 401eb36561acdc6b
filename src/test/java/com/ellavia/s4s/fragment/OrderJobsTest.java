/*
 * Drives the order tab of HomeActivity and the screens it opens, after openOrderTab has logged the
 * manager in and waited for the pending list. The tab's fields mLoadingData, mMaintainOrderAdapter
 * and mMaintainOrderList are read directly. They are used to wait for reloads and to find an
 * order's row by id, and the row's data binding supplies the buttons to tap and the order shown.
 * Each status move is confirmed with the "yes" button of the last dialog fragment. The tests then
 * wait for the reloaded list to show the new status, or for the toast the server's answer brings.
 */
package com.ellavia.s4s.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.ellavia.testsupport.Screens.awaitToast;
import static com.ellavia.testsupport.Screens.next;
import static com.ellavia.testsupport.Screens.open;
import static com.ellavia.testsupport.Screens.tap;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.activity.CashInputActivity;
import com.ellavia.s4s.activity.HomeActivity;
import com.ellavia.s4s.activity.MasterOrderAllActivity;
import com.ellavia.s4s.activity.MasterShopStaffsActivity;
import com.ellavia.s4s.activity.OrderBillActivity;
import com.ellavia.s4s.activity.OrderDetailActivity;
import com.ellavia.s4s.databinding.OrderMaintainBinding;
import com.ellavia.s4s.entity.MyOrder;
import com.ellavia.s4s.network.ApiImpl;
import com.ellavia.s4s.network.ProgressSubscriber;
import com.ellavia.testsupport.StandIn;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J31–J38: the order tab, the week screen, one order's detail and the moves of its status. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Both fields stay null until openOrderTab sets them, so every test calls it first.
     */
    private HomeActivity home;
    private OrderFragment tab;

    /** Logs the manager in, opens the order tab and waits for its pending orders. */
    private void openOrderTab() {
        standIn.login(RuntimeEnvironment.getApplication(), StandIn.MANAGER);
        home = Robolectric.setupActivity(HomeActivity.class);
        ((AHBottomNavigation) home.findViewById(R.id.bottom_navigation)).setCurrentItem(1);
        tab = (OrderFragment) home.getSupportFragmentManager().findFragmentById(R.id.home_container);
        // A count of 0 beforehand means this waits for a first load that is not empty.
        reloaded(0);
    }

    /** Waits for the tab's reload started by a request (the order count differs from before). */
    private void reloaded(int countBefore) {
        // A reload that ends with the same count never satisfies this. It is only used where the
        // count changes, for example 8 to 1 after filtering or 8 to 7 after a cancel.
        StandIn.await(() -> !tab.mLoadingData && tab.mMaintainOrderAdapter.getCount() != countBefore);
    }

    /** The row of that order on a list screen, scrolled to as a user does. */
    private static OrderMaintainBinding row(ListView list, long orderId) {
        // Positions include headers and footers, so items are checked for being MyOrder before
        // their ids are compared.
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof MyOrder && ((MyOrder) item).getId() == orderId) {
                int at = i;
                // Scrolling is asynchronous. The wait holds until layout has finished and the
                // position lies between the first visible row and the last child.
                list.setSelection(at);
                StandIn.await(() -> !list.isLayoutRequested() && at >= list.getFirstVisiblePosition()
                        && at < list.getFirstVisiblePosition() + list.getChildCount());
                // Visible children are indexed from the first visible position, so position 5 with
                // row 3 first is child 2. Each row's tag holds its binding.
                return (OrderMaintainBinding) list.getChildAt(at - list.getFirstVisiblePosition()).getTag();
            }
        }
        throw new AssertionError("no row for order " + orderId);
    }

    /** The week screen from the tab's right button, today's two bookings, that order's detail. */
    private OrderDetailActivity detailFromWeek(long orderId) {
        // The tab's right action button starts the week screen from the home activity.
        tap(tab.getView().findViewById(R.id.custom_actionbar_right));
        MasterOrderAllActivity week = open(next(home), MasterOrderAllActivity.class);
        ListView days = week.findViewById(R.id.week_order_lv);
        // The week screen's data arrives later, so the test waits for exactly today's two orders.
        StandIn.await(() -> items(days) == 2);
        tap(row(days, orderId).getRoot());
        return open(next(week), OrderDetailActivity.class);
    }

    private static int items(ListView list) {
        // Only data rows are counted, so a count of 4 with one header and one footer gives 2.
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private MyOrder shown(long orderId) {
        // Reads the order bound to the visible row, so it reflects the list's current data after a
        // reload.
        return row(tab.mMaintainOrderList, orderId).getOrder();
    }

    /** Presses "yes" on the dialog the activity shows last. */
    private static void yes(FragmentActivity activity) {
        // Any dialog fragment ends the wait, and the last fragment added is taken to be that
        // dialog.
        StandIn.await(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof DialogFragment));
        List<Fragment> shown = activity.getSupportFragmentManager().getFragments();
        View yes = ((DialogFragment) shown.get(shown.size() - 1)).getDialog().findViewById(R.id.dialog_custom_yes);
        tap(yes);
    }

    /** Picks the first reason on the cancel-reason sheet shown last. */
    private static void firstReason() {
        // The sheet is a PopupWindow, not a fragment, so it is found through the application
        // shadow.
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) sheet.getContentView().findViewById(R.id.list)).performItemClick(null, 0, 0);
    }

    private static String texts(View view) {
        StringBuilder all = new StringBuilder();
        if (view instanceof TextView) {
            // Every text is followed by '|', so a view reading "8" after the text "Home" gives
            // "Home|8|". A match on "|8|" then means a text exactly "8" that is not the first
            // text.
            all.append(((TextView) view).getText()).append('|');
        }
        // Children are visited depth first, in order, for any ViewGroup.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    @Test
    public void orderTabListsPendingOrdersWithTheBadgeAndFiltersByTypeAndItsCashKeyOpensTheKeypad() {
        openOrderTab();
        // The header sums up eight pending orders, all of them new.
        assertEquals("您有8个待处理订单，新订单8个", tab.mOrdersNumber.getText().toString());
        assertTrue(texts(home.findViewById(R.id.bottom_navigation)).contains("|8|"));

        // The arrow opens a dropdown whose first child wraps the list of order types.
        tap(tab.mArrowLinear);
        ListView types = (ListView) ((ViewGroup) tab.mDropdownView.getChildAt(0)).getChildAt(0);
        types.performItemClick(null, 3, 3);
        // Picking item 3 reloads the tab, and the count moves away from 8.
        reloaded(8);
        assertEquals(1, tab.mMaintainOrderAdapter.getCount());
        // Only one pending order has type 8, the filter's type.
        assertEquals(8, tab.mMaintainOrderAdapter.getItems().get(0).getOrderType());

        tap(tab.getView().findViewById(R.id.cash));
        open(next(home), CashInputActivity.class);
    }

    @Test
    public void weekScreenShowsTodaysBookingsAndADetailWithItsTimelineAndConsultantCall() {
        openOrderTab();
        // Order 3 is one of today's two bookings on the week screen.
        OrderDetailActivity detail = detailFromWeek(3);
        // The detail fills in asynchronously, so the test waits until the order number appears
        // anywhere in the window.
        StandIn.await(() -> texts(detail.getWindow().getDecorView()).contains("S4S20240003"));
        assertTrue(((TextView) detail.findViewById(R.id.user_contact)).getText().toString().startsWith("Zhao Lei/"));
        tap(detail.findViewById(R.id.consultant_contact));
        yes(detail);
        // Confirming the dialog starts a dial intent for the consultant's number.
        assertEquals("tel:13800000003", shadowOf(detail).getNextStartedActivity().getData().toString());

        ((ViewPager) detail.findViewById(R.id.fragment_tabmain_viewPager)).setCurrentItem(1);
        // Switching to page 1 creates the state fragment, the second fragment of the detail
        // activity.
        OrderStateFragment state = (OrderStateFragment) detail.getSupportFragmentManager().getFragments().get(1);
        // The step view is built after the page loads; the five steps are the timeline checked
        // below.
        StandIn.await(() -> state.mStepView != null && state.mStepView.getChildCount() == 5);
        assertTrue(texts(state.mStepView).contains(detail.getString(R.string.order_status_wait_service) + " "));
    }

    @Test
    public void confirmThenDispatchThenStartAndFinishTheService() {
        openOrderTab();
        // Order 1 moves from pending to status 1 through the handle button and a confirmed dialog.
        tap(row(tab.mMaintainOrderList, 1).handleButton);
        yes(home);
        awaitToast(home.getString(R.string.order_success));
        StandIn.await(() -> !tab.mLoadingData && shown(1).getStatus() == 1);

        tap(row(tab.mMaintainOrderList, 1).handleButton);
        yes(home);
        // The second move opens the staff list to dispatch the order.
        MasterShopStaffsActivity staff = open(next(home), MasterShopStaffsActivity.class);
        ListView staffs = staff.findViewById(R.id.shop_staffs_list);
        StandIn.await(() -> items(staffs) == 3);
        // Of the three staff members, the one at position 2 is picked and confirmed, and the staff
        // screen then finishes.
        staffs.performItemClick(null, 2, 2);
        yes(staff);
        StandIn.await(staff::isFinishing);

        // Nothing returns to the tab from the staff screen, so its list is reloaded directly.
        tab.getOrderList();
        // The statuses go 1, then 3 after dispatch, then 4 after starting and 5 after finishing
        // the service.
        StandIn.await(() -> !tab.mLoadingData && shown(1).getStatus() == 3);
        assertEquals("Wang Fang", shown(1).getS4sUser().getName());
        tap(row(tab.mMaintainOrderList, 1).handleButton);
        yes(home);
        StandIn.await(() -> !tab.mLoadingData && shown(1).getStatus() == 4);
        tap(row(tab.mMaintainOrderList, 1).handleButton);
        yes(home);
        StandIn.await(() -> !tab.mLoadingData && shown(1).getStatus() == 5);
    }

    @Test
    public void billRefusesAnEmptyPriceThenGoesOutWithItsDiscounts() {
        openOrderTab();
        // Order 5 has no price, so its bill opens with an empty amount and check out disabled.
        tap(row(tab.mMaintainOrderList, 5).handleButton);
        yes(home);
        OrderBillActivity unpriced = open(next(home), OrderBillActivity.class);
        assertEquals("", ((EditText) unpriced.findViewById(R.id.money_edit)).getText().toString());
        assertFalse(unpriced.findViewById(R.id.check_out).isEnabled());

        tap(row(tab.mMaintainOrderList, 6).handleButton);
        yes(home);
        OrderBillActivity bill = open(next(home), OrderBillActivity.class);
        EditText price = bill.findViewById(R.id.money_edit);
        // Order 6 already has a price, shown with two decimals.
        assertEquals("480.00", price.getText().toString());
        // The coupons load asynchronously, so the test waits for them before changing the price.
        StandIn.await(() -> ((ListView) bill.findViewById(R.id.shop_coupon_list)).getCount() > 0);

        // Clearing the price disables check out again.
        price.setText("");
        assertFalse(bill.findViewById(R.id.check_out).isEnabled());
        price.setText("500");
        ((EditText) bill.findViewById(R.id.discount_money_edit)).setText("450");
        tap(bill.findViewById(R.id.check_out));
        StandIn.await(bill::isFinishing);
        // A successful bill finishes with RESULT_OK for the tab.
        assertEquals(Activity.RESULT_OK, shadowOf(bill).getResultCode());
    }

    @Test
    public void cancelWithAReasonFromTheTabAndFromTheDetailScreen() {
        openOrderTab();
        tap(row(tab.mMaintainOrderList, 1).cancelButton);
        firstReason();
        // Cancelling removes order 1 from the pending list, so the count drops from 8 to 7.
        reloaded(8);
        assertEquals(7, tab.mMaintainOrderAdapter.getCount());

        OrderDetailActivity detail = detailFromWeek(2);
        // The cancel button becomes visible only after the detail has loaded.
        StandIn.await(() -> detail.findViewById(R.id.cancel_order).isShown());
        tap(detail.findViewById(R.id.cancel_order));
        firstReason();
        // The status text ends with the cancelled label once the server has confirmed.
        StandIn.await(() -> ((TextView) detail.findViewById(R.id.order_status)).getText().toString().endsWith(detail.getString(R.string.order_status_cancel)));
    }

    @Test
    public void aMoveTheOrderNoLongerAllowsShowsTheServersMessage() {
        openOrderTab();
        boolean[] done = {false};
        // Order 1 is cancelled through the API, so the tab does not know about it.
        ApiImpl.instance().cancelOrder(1, "changed elsewhere", new ProgressSubscriber<Object>(home, false) {
            @Override
            protected void _onNext(Object o) {
                done[0] = true;
            }

            @Override
            protected void _onError(int code, String msg) {
                // A failed cancel here becomes an AssertionError, not a silent wait.
                throw new AssertionError(msg);
            }
        });
        StandIn.await(() -> done[0]);

        // The tab was not reloaded, so order 1 still shows its old button, and the server refuses
        // the move.
        tap(row(tab.mMaintainOrderList, 1).handleButton);
        yes(home);
        awaitToast("not possible for an order in status 2");
    }
}
