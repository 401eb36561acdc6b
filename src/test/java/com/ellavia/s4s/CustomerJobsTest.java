/*
 * Robolectric tests for the customer screens. They cover the home list of online customers and a
 * customer's tabs, editing a customer's name and plate, paging through a customer's orders, the
 * prompt for finance without permission, search, the customer tab with its paging and filter, and
 * the coupons screen. Each test first logs in as StandIn.MANAGER. Helpers count list rows without
 * headers or footers, find a tab's fragment, open a home row, and open and save the info page. One
 * test starts a second s4sserver from a modified copy of the shop data and points
 * ApiClient.baseUrl at it before logging in again.
 */
package com.ellavia.s4s;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.ellavia.testsupport.Screens.awaitToast;
import static com.ellavia.testsupport.Screens.next;
import static com.ellavia.testsupport.Screens.open;
import static com.ellavia.testsupport.Screens.tap;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;

import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.account.User;
import com.ellavia.s4s.activity.CouponsActivity;
import com.ellavia.s4s.activity.CustomerActivity;
import com.ellavia.s4s.activity.HomeActivity;
import com.ellavia.s4s.activity.PersonCouponActivity;
import com.ellavia.s4s.activity.SearchActivity;
import com.ellavia.s4s.activity.WrapActivity;
import com.ellavia.s4s.databinding.ActivityCustomerBinding;
import com.ellavia.s4s.fragment.CouponUserOnlineFrag;
import com.ellavia.s4s.fragment.OrderTabFragment;
import com.ellavia.s4s.network.ApiClient;
import com.ellavia.sloth.app.widget.listview.AutoLoadMoreListView;
import com.ellavia.testsupport.Screens;
import com.ellavia.testsupport.StandIn;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import s4sserver.Main;

/** J16–J21 and J79: the home list, search, a customer's profile, info and coupons, the customer tab. */
@RunWith(RobolectricTestRunner.class)
public class CustomerJobsTest {

    @Rule
    public StandIn standIn = new StandIn();

    @Before
    public void login() {
        // Runs before each test, and is called again after ApiClient.baseUrl is changed so the
        // login goes to the new server.
        standIn.login(RuntimeEnvironment.getApplication(), StandIn.MANAGER);
    }

    private static int rows(ListView list) {
        // Header and footer views count in the adapter, so they are subtracted: 6 items with one
        // footer give 5 rows. A missing adapter counts as 0, so waits can poll before loading.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static <T extends Fragment> T tab(CustomerActivity activity, Class<T> type) {
        // Returns the first attached fragment of the type and fails the test if none is attached.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void homeOpensAnOnlineCustomersTagsCarsCardsOrdersCouponsAndInfo() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        RecyclerView list = home.findViewById(R.id.user_lv);
        // The home list must hold four customers; row 3 is scrolled into view before it is read,
        // since off-screen rows have no view.
        StandIn.await(() -> list.getAdapter().getItemCount() == 4);
        list.scrollToPosition(3);
        StandIn.await(() -> list.getLayoutManager().findViewByPosition(3) != null);
        assertEquals("Chen Jie", ((TextView) list.getLayoutManager().findViewByPosition(3).findViewById(R.id.name)).getText().toString());

        CustomerActivity customer = openRow(home, list, 3);
        ViewPager pager = customer.findViewById(R.id.fragment_tabmain_viewPager);
        StandIn.await(() -> pager.getAdapter() != null);
        // Chen Jie's screen shows one item in its top list and four pager pages, and the coupon
        // tab shows two rows.
        assertEquals(1, ((RecyclerView) customer.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertEquals(4, pager.getAdapter().getCount());
        ListView coupons = tab(customer, CouponUserOnlineFrag.class).getView().findViewById(R.id.customer_car_list);
        StandIn.await(() -> rows(coupons) == 2);

        // J19: the name and plate are completed; the screen opened again from the same row shows them
        WrapActivity info = info(customer, "Chen Jie", "粤A12345");
        // The phone field is only checked, never edited.
        assertEquals("13900000011", ((TextView) info.findViewById(R.id.customer_tel)).getText().toString());
        save(info, "Chen Jiehua", "粤B54321");
        awaitToast("保存成功");
        // A successful save finishes the info page; reopening from the same row must show the new
        // name and plate.
        assertTrue(info.isFinishing());
        customer = openRow(home, list, 3);
        // an empty name is refused with the server's word and changes nothing
        info = info(customer, "Chen Jiehua", "粤B54321");
        save(info, "", "粤C00000");
        awaitToast("missing name");
        // A refused save keeps the page open, and a fresh customer screen still shows the earlier
        // values.
        assertFalse(info.isFinishing());
        info(openRow(home, list, 3), "Chen Jiehua", "粤B54321");
    }

    /** J18: a customer's orders page on when the list is scrolled to its end after a full page. */
    @Test
    public void aCustomersOrdersPageOnAtTheEndOfTheList() throws Exception {
        // the stand-in again, with ten more orders for Chen Jie (user 11): twelve in all
        JsonObject shop = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/s4sserver/shop.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        // Ten copies of the first order get Ids 100 to 109 and UserId 11.
        JsonArray orders = shop.getAsJsonArray("orders");
        for (int i = 0; i < 10; i++) {
            JsonObject order = orders.get(0).getAsJsonObject().deepCopy();
            order.addProperty("Id", 100 + i);
            order.addProperty("UserId", 11);
            orders.add(order);
        }
        Path data = Files.createTempFile("shop", ".json");
        Files.write(data, shop.toString().getBytes(StandardCharsets.UTF_8));
        // The data-file property is set only while Main.start runs and is cleared in finally even
        // if the start throws; the returned port goes into the base URL.
        System.setProperty("s4s.data", data.toString());
        try {
            ApiClient.baseUrl = "http://127.0.0.1:" + Main.start(0) + "/";
        } finally {
            System.clearProperty("s4s.data");
        }
        login();
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        RecyclerView list = home.findViewById(R.id.user_lv);
        StandIn.await(() -> list.getAdapter().getItemCount() == 4);
        CustomerActivity customer = openRow(home, list, 3);
        StandIn.await(() -> ((ViewPager) customer.findViewById(R.id.fragment_tabmain_viewPager)).getAdapter() != null);
        ListView shown = tab(customer, OrderTabFragment.class).getView().findViewById(R.id.list_view);
        // The first page shows ten of the twelve orders; selecting the last row reaches the list's
        // end and loads the remaining two.
        StandIn.await(() -> rows(shown) == 10);
        shown.setSelection(shown.getCount() - 1);
        StandIn.await(() -> rows(shown) == 12);
    }

    /** The customer screen a tap on the home list's row opens. */
    private static CustomerActivity openRow(HomeActivity home, RecyclerView list, int row) {
        // Scrolling first makes sure the row has a view to tap.
        list.scrollToPosition(row);
        StandIn.await(() -> list.getLayoutManager().findViewByPosition(row) != null);
        Screens.tap(list.getLayoutManager().findViewByPosition(row).findViewById(R.id.cell));
        // The tap starts the customer screen, which is taken from the home activity's next started
        // intent and created.
        return open(next(home), CustomerActivity.class);
    }

    /** The customer screen, once it shows the name and plate, opens its info page showing them. */
    private static WrapActivity info(CustomerActivity customer, String name, String carNo) {
        // The header binding is read from the root view; the wait holds until the loaded name is
        // shown.
        ActivityCustomerBinding header = DataBindingUtil.getBinding(customer.findViewById(R.id.activity_root));
        StandIn.await(() -> header.userNameText.getText().toString().equals(name));
        // The plate line is the resource label followed by the plate.
        assertEquals(customer.getString(R.string.customer_carno) + carNo, header.carNoText.getText().toString());
        Screens.tap(customer.findViewById(R.id.user_refine_txt));
        WrapActivity info = open(next(customer), WrapActivity.class);
        // The info page must open with the same name and plate as the header.
        assertEquals(name, ((TextView) info.findViewById(R.id.customer_name)).getText().toString());
        assertEquals(carNo, ((TextView) info.findViewById(R.id.customer_car_no)).getText().toString());
        return info;
    }

    private static void save(WrapActivity info, String name, String carNo) {
        ((EditText) info.findViewById(R.id.customer_name)).setText(name);
        ((EditText) info.findViewById(R.id.customer_car_no)).setText(carNo);
        // The fields are set before confirm is tapped, so the save sends exactly these values.
        tap(info.findViewById(R.id.confirm));
    }

    @Test
    public void financeWithoutItsPermissionShowsThePrompt() {
        // Logs in with a second account, which is expected to lack finance permission.
        standIn.login(RuntimeEnvironment.getApplication(), "13800000003");
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        Screens.tap(home.findViewById(R.id.action_financial_linear));
        // Runs the main looper's queued work so the prompt dialog gets shown.
        shadowOf(Looper.getMainLooper()).idle();
        // A list's progress dialog may open after the prompt, so the prompt is looked for among all.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> dialog instanceof AlertDialog
                && home.getString(R.string.no_finance_permission).equals(String.valueOf(shadowOf((AlertDialog) dialog).getMessage()))));
    }

    @Test
    public void searchIgnoresAnEmptyKeywordThenFindsTheCustomerAndCoupons() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        Screens.tap(home.findViewById(R.id.action_search));
        SearchActivity search = open(next(home), SearchActivity.class);
        // An empty keyword leaves the hot-search group visible.
        tap(search.findViewById(R.id.do_search_btn));
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_hot_group).getVisibility());
        StandIn.await(() -> true);
        ((EditText) search.findViewById(R.id.tagsEditText)).setText("Chen");
        tap(search.findViewById(R.id.do_search_btn));
        ListView customers = search.findViewById(R.id.customer_list);
        // Waits for one row and a finished layout; more than one child is required because the tap
        // below goes to child 1.
        StandIn.await(() -> rows(customers) == 1 && !customers.isLayoutRequested() && customers.getChildCount() > 1);
        // The same keyword also lists two coupons, and the opened customer must be user 11.
        assertEquals(2, rows(search.findViewById(R.id.coupon_list)));
        tap(customers.getChildAt(1));
        assertEquals(11, ((User) open(next(search), CustomerActivity.class).getIntent().getSerializableExtra("user")).getId());
    }

    @Test
    public void customerTabPagesSearchesAndOpensACustomersCouponsByStatus() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        ((AHBottomNavigation) home.findViewById(R.id.bottom_navigation)).setCurrentItem(3);
        ListView list = home.findViewById(R.id.list_view);
        // The customer tab lists five rows at first.
        StandIn.await(() -> rows(list) == 5);
        AutoLoadMoreListView more = (AutoLoadMoreListView) list;
        more.setShowLoadMore(true);
        // Turns on the load-more footer and reports a scroll to the end to ask for another page.
        more.onScroll(more, 0, more.getAdapter().getCount(), more.getAdapter().getCount());
        View footer = ((ViewGroup) more.getAdapter().getView(more.getAdapter().getCount() - 1, null, more)).getChildAt(0);
        // The footer is the last adapter item's first child; it turning GONE with still five rows
        // means no further page came.
        StandIn.await(() -> footer.getVisibility() == View.GONE);
        assertEquals(5, rows(list));
        ((EditText) home.findViewById(R.id.search_coupon)).setText("Chen");
        // The keyword narrows the list to one row, and a click on position 0 opens that customer's
        // coupons.
        StandIn.await(() -> rows(list) == 1);
        list.performItemClick(null, 0, 0);

        PersonCouponActivity person = open(next(home), PersonCouponActivity.class);
        List<Fragment> tabs = person.getSupportFragmentManager().getFragments();
        ListView unused = tabs.get(0).getView().findViewById(R.id.customer_car_list);
        // Tab 0 must list two coupons and tab 1 none.
        StandIn.await(() -> rows(unused) == 2);
        assertEquals(0, rows(tabs.get(1).getView().findViewById(R.id.customer_car_list)));

        ((EditText) home.findViewById(R.id.search_coupon)).setText("");
        // Clearing the keyword restores all five rows.
        StandIn.await(() -> rows(list) == 5);
    }

    @Test
    public void couponsScreenListsTheCustomersUnusedCoupons() {
        // Only the id is set on the user passed to the screen; that is enough for it to load user
        // 11's two unused coupons.
        User user = new User();
        user.setId(11);
        CouponsActivity coupons = Robolectric.buildActivity(CouponsActivity.class,
                new Intent().putExtra("user", user)).setup().get();
        ListView list = coupons.findViewById(R.id.list_view);
        StandIn.await(() -> rows(list) == 2);
    }
}
