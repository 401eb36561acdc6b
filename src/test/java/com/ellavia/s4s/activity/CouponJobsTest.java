/*
 * Robolectric tests that drive the coupon screens from the home activity's coupon tab, logged in
 * as the manager. Each test moves between screens by tapping views, then reading the intent the
 * screen started with next and opening it with open. The helpers look past list headers, wait
 * until a row is laid out before tapping it, and pick action-sheet entries by their label. Sending
 * tests read the first template's remaining quota from the extra of its detail screen before and
 * after the send. Results of child screens are handed back with receiveResult, using the result
 * intent the child recorded.
 */
package com.ellavia.s4s.activity;

import static com.ellavia.testsupport.Screens.awaitToast;
import static com.ellavia.testsupport.Screens.next;
import static com.ellavia.testsupport.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.databinding.ItemCouponPkgBinding;
import com.ellavia.s4s.entity.CouponPkg;
import com.ellavia.s4s.entity.DiscountInfo;
import com.ellavia.sloth.app.widget.ActionSheet;
import com.ellavia.testsupport.Screens;
import com.ellavia.testsupport.StandIn;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Coupon jobs I (issue 11): dashboard, templates, packages, sending, QR codes. */
@RunWith(RobolectricTestRunner.class)
public class CouponJobsTest {

    /**
     * JUnit applies this rule around every test; openCouponTab and the quota checks rely on its
     * login and await.
     */
    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Set before every test; template() and addTemplate() both start from this screen, so it must
     * already show the coupon tab.
     */
    private HomeActivity home;

    /** Logged in, on the home screen's coupon tab. */
    @Before
    public void openCouponTab() {
        // The login comes before setupActivity so the home screen is created with the manager's
        // session in place.
        standIn.login(RuntimeEnvironment.getApplication(), StandIn.MANAGER);
        // setupActivity takes the activity through create, start and resume, so its views exist
        // before the bottom navigation switches to the coupon tab.
        home = Robolectric.setupActivity(HomeActivity.class);
        ((AHBottomNavigation) home.findViewById(R.id.bottom_navigation)).setCurrentItem(2);
    }

    /** The rows of a list, without its header. */
    private static ListAdapter rows(Activity screen, int list) {
        return rows((ListView) screen.findViewById(list));
    }

    private static ListAdapter rows(ListView list) {
        // A list with header or footer views wraps its adapter in a HeaderViewListAdapter;
        // unwrapping makes counts and positions refer to data rows only. This may return null
        // while no adapter is set, which pick checks for.
        ListAdapter rows = list.getAdapter();
        return rows instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) rows).getWrappedAdapter() : rows;
    }

    /** Taps row i of the list once the list shows it. */
    private static void tapRow(Activity screen, int list, int i) {
        ListView shown = screen.findViewById(list);
        // at is the position as the ListView counts it, headers included: with one header, row 0
        // is at 1.
        int at = i + shown.getHeaderViewsCount();
        // getChildAt indexes only the visible children, so the wait needs the rows loaded, layout
        // finished and the row inside the visible window.
        StandIn.await(() -> rows(shown).getCount() > i && !shown.isLayoutRequested()
                && at >= shown.getFirstVisiblePosition() && at < shown.getFirstVisiblePosition() + shown.getChildCount());
        // Converts the position to a child index: if the first visible position is 1 and at is 3,
        // child 2 is tapped.
        Screens.tap(shown.getChildAt(at - shown.getFirstVisiblePosition()));
    }

    /** Picks item i of the list once it has that many rows. */
    private static void pick(Activity screen, int list, int i) {
        // The null check covers a list whose adapter is set only after loading. performItemClick
        // passes no view and uses i as both position and id, so only the item-click listener runs,
        // and i is not shifted by headers as it is in tapRow.
        StandIn.await(() -> rows(screen, list) != null && rows(screen, list).getCount() > i);
        ((ListView) screen.findViewById(list)).performItemClick(null, i, i);
    }

    /** Taps the view, a moment after the last tap: ButterKnife's static double-tap guard is open. */
    private static void tap(Activity screen, int id) {
        // DebouncingOnClickListener clears its static enabled flag after a click and sets it again
        // from a posted runnable. Setting it to true first lets a tap that follows another at once
        // still register.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        Screens.tap(screen.findViewById(id));
        // An await that is at once true only lets the main-thread work queued by the click run
        // before the test goes on.
        StandIn.await(() -> true);
    }

    private static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Template i of the list the dashboard's "more" opens, with its detail screen. */
    private CouponTplDetailActivity template(int i) {
        // Each call starts again from the dashboard's more link and opens a new list and detail,
        // so the detail's extra carries the quota as it stands now.
        tap(home, R.id.more_coupon_txt);
        MyCouponTemplatesActivity list = open(next(home), MyCouponTemplatesActivity.class);
        tapRow(list, R.id.list_view, i);
        return open(next(list), CouponTplDetailActivity.class);
    }

    /** The add-template screen, opened from the home menu's entry. */
    private AddCouponActivity addTemplate() {
        tap(home, R.id.custom_actionbar_right);
        // The right action-bar button opens a popup window; the entry is looked up in the latest
        // popup's content view, which must be the menu that was just shown.
        Screens.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.add_coupon_template));
        return open(next(home), AddCouponActivity.class);
    }

    private static int left(CouponTplDetailActivity detail) {
        // The quota comes from the DiscountInfo extra that the list passed to the detail screen,
        // not from the detail's views.
        return ((DiscountInfo) detail.getIntent().getSerializableExtra("couponTemplate")).getCanSendNum();
    }

    /** Sends that many; the first template's quota then has that many fewer left. */
    private void sendTakes(DispatchCustomerAcitivity send, int count, int before) {
        // The count goes into the quantity field before the send tap, and the send screen
        // finishing marks success.
        type(send, R.id.dispatch_coupon_number, String.valueOf(count));
        tap(send, R.id.dispatch_coupon);
        StandIn.await(send::isFinishing);
        // Compares against template 0 reopened: with before 20 and count 2 it expects 18, so only
        // sends from the first template can use this helper.
        assertEquals(before - count, left(template(0)));
    }

    /** Picks the entry of the dispatch sheet the button opens. */
    private static DispatchCustomerAcitivity dispatch(Activity detail, int button, String entry) {
        choose(detail, button, entry);
        return open(next(detail), DispatchCustomerAcitivity.class);
    }

    private static void choose(Activity detail, int button, String entry) {
        // The button opens an action sheet; its rows are read through the adapter under any
        // header.
        tap(detail, button);
        ListView sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list);
        for (int i = 0; i < rows(sheet).getCount(); i++) {
            // Every row is checked and each one whose entry name equals the label is clicked; if
            // none matches, nothing is clicked.
            if (entry.equals(((ActionSheet.BottomListAdapter) rows(sheet)).getEntry(i).name)) {
                sheet.performItemClick(null, i, i);
            }
        }
    }

    /** J39: the tab lists the cards, the package and the templates the manager can still send. */
    @Test
    public void dashboardListsCardsPackagesAndTemplates() {
        // Only the template list is waited for; the card and package counts are read right after
        // it.
        StandIn.await(() -> rows(home, R.id.my_coupon_template_list).getCount() > 0);
        assertEquals(2, rows(home, R.id.card_list).getCount());
        assertEquals(1, rows(home, R.id.coupon_pkg_list).getCount());
        assertEquals(3, rows(home, R.id.my_coupon_template_list).getCount());
        ListView pkgs = home.findViewById(R.id.coupon_pkg_list);
        // Builds row 0's view from the adapter and reads the count label through the binding
        // object the adapter keeps as the view's tag.
        assertEquals("包含2张", ((ItemCouponPkgBinding) rows(pkgs).getView(0, null, pkgs).getTag()).countView.getText().toString());
    }

    /** J40: a template with a use condition from the shop's list, asking the engine number; save waits for the fields. */
    @Test
    public void createsATemplateWithAUseCondition() {
        AddCouponActivity add = addTemplate();
        tap(add, R.id.coupon_expiry_date_radio);
        type(add, R.id.edit_fullminus_amount, "30");
        // With the amount typed but no expiry days, save stays disabled; the days typed next
        // complete the fields.
        assertEquals(false, add.findViewById(R.id.custom_actionbar_right_txt).isEnabled());
        type(add, R.id.coupon_expire_day_edit, "7");

        tap(add, R.id.add_use_condition);
        // The conditions screen is opened from the recorded intent, and that same intent is later
        // the request for receiveResult.
        Intent asked = next(add);
        AddUseConditionActivity conditions = open(asked, AddUseConditionActivity.class);
        ViewGroup tags = conditions.findViewById(R.id.conditions_group);
        // Waits for at least two tags so that child 1, the second tag, exists to tap.
        StandIn.await(() -> tags.getChildCount() > 1);
        Screens.tap(tags.getChildAt(1));
        // Tapping a tag appends it to the condition text as a numbered line.
        assertTrue(text(conditions, R.id.edit_use_condition).endsWith("\n1.Weekdays only"));
        tap(conditions, R.id.custom_actionbar_right_txt);
        shadowOf(add).receiveResult(asked, Activity.RESULT_OK, shadowOf(conditions).getResultIntent());

        tap(add, R.id.engine_no_checkbox);
        // Captures the title as the screen shows it just before saving, to compare with the saved
        // template.
        String title = text(add, R.id.coupon_title_edit);
        tap(add, R.id.custom_actionbar_right_txt);
        StandIn.await(add::isFinishing);
        // The new template is expected as the fourth entry, index 3, after the three that were
        // there before.
        CouponTplDetailActivity detail = template(3);
        DiscountInfo saved = (DiscountInfo) detail.getIntent().getSerializableExtra("couponTemplate");
        assertEquals(title, saved.getTitle());
        assertTrue(saved.hasParamEngineNo(detail));
        tap(detail, R.id.linear_use_tips);
        // The condition chosen on the conditions screen should reappear at the end of the saved
        // template's use tips.
        assertTrue(text(open(next(detail), CouponUseTipsActivity.class), R.id.use_tips).endsWith("\n1.Weekdays only"));
    }

    @Test
    public void aDiscountTemplateIsTitledWithItsFractionalRate() {
        AddCouponActivity add = addTemplate();
        tap(add, R.id.type_discount_radio);
        // The title field is never typed: the screen fills it, and it should start with the
        // discount rate as typed.
        type(add, R.id.edit_discount_amount, "8.5");
        assertTrue(text(add, R.id.coupon_title_edit).startsWith("8.5"));
    }

    /** J41: a template's detail and its use tips. */
    @Test
    public void templateDetailShowsItsUseTips() {
        CouponTplDetailActivity detail = template(0);
        tap(detail, R.id.linear_use_tips);
        CouponUseTipsActivity tips = open(next(detail), CouponUseTipsActivity.class);
        // The expected label is built from the coupon_amount string resource plus a colon, so it
        // follows the current locale.
        assertEquals(tips.getString(R.string.coupon_amount) + ":", text(tips, R.id.discount_name));
        assertEquals("Not with other offers", text(tips, R.id.use_tips));
    }

    /** J42: a package's detail counts what is left to send. */
    @Test
    public void packageDetailShowsWhatIsLeft() {
        tapRow(home, R.id.coupon_pkg_list, 0);
        CouponPkgDetailActivity detail = open(next(home), CouponPkgDetailActivity.class);
        // The remaining count arrives after the detail opens, so it is waited for; the list of two
        // rows is read afterwards.
        StandIn.await(() -> text(detail, R.id.leave_num).contains("30"));
        assertEquals(2, rows(detail, R.id.list_view).getCount());
    }

    /** J43: a typed owner's phone fills the plate; the sent coupons leave the manager's quota. */
    @Test
    public void sendingToAnOwnerTakesFromTheQuota() {
        CouponTplDetailActivity detail = template(0);
        int before = left(detail);
        DispatchCustomerAcitivity send = dispatch(detail, R.id.btn_dispatch, "发给车主");
        // The first send, with no phone typed, must be refused with a toast.
        tap(send, R.id.dispatch_coupon);
        awaitToast("用户手机号不能为空");
        type(send, R.id.customer_tel, "13900000011");
        // The plate field fills in after the phone is typed, so it is waited for before sending 2.
        StandIn.await(() -> text(send, R.id.car_vih).length() > 0);
        sendTakes(send, 2, before);
    }

    /** J44: coupons given to a staff member of another department, picked through both pickers. */
    @Test
    public void givingToStaffTakesFromTheQuota() {
        CouponTplDetailActivity detail = template(0);
        int before = left(detail);
        DispatchCustomerAcitivity send = dispatch(detail, R.id.btn_dispatch, "发给店员");
        tap(send, R.id.dispatch_coupon);
        awaitToast("您尚未选择要派发的员工");
        tap(send, R.id.department_name);
        // The department and staff pickers are separate screens; each one's result is handed back
        // to send under its own request intent.
        Intent askedDepartment = next(send);
        ChooseDepartmentForDispatchAcitivity departments = open(askedDepartment, ChooseDepartmentForDispatchAcitivity.class);
        // Index 1 picks the second department.
        pick(departments, R.id.department_list, 1);
        shadowOf(send).receiveResult(askedDepartment, Activity.RESULT_OK, shadowOf(departments).getResultIntent());
        tap(send, R.id.staff_name);
        Intent askedStaff = next(send);
        GetStaffForDispatchActivity staff = open(askedStaff, GetStaffForDispatchActivity.class);
        pick(staff, R.id.shop_staffs_list, 0);
        shadowOf(send).receiveResult(askedStaff, Activity.RESULT_OK, shadowOf(staff).getResultIntent());
        // After both results arrive, the staff field shows the picked member's name.
        assertEquals("Zhang Min", text(send, R.id.staff_name));
        sendTakes(send, 5, before);
    }

    /** J45 and J77: coupons put on the online shop need a date range first; then the shop's fetch QR shows. */
    @Test
    public void puttingOnTheOnlineShopNeedsADateRangeThenShowsTheFetchPage() {
        DispatchCustomerAcitivity send = dispatch(template(1), R.id.btn_dispatch, "发放到在线店铺");
        type(send, R.id.dispatch_coupon_number, "3");
        tap(send, R.id.dispatch_coupon);
        awaitToast("请设置投放时间");
        tap(send, R.id.time);
        // The date picker is a DialogFragment added through the platform fragment manager;
        // executePendingTransactions makes it findable by its tag at once.
        send.getFragmentManager().executePendingTransactions();
        // The positive button accepts the date the picker already shows.
        Screens.tap(((AlertDialog) ((DialogFragment) send.getFragmentManager().findFragmentByTag("Datepickerdialog")).getDialog())
                .getButton(AlertDialog.BUTTON_POSITIVE));
        StandIn.await(() -> text(send, R.id.time).length() > 0);
        tap(send, R.id.dispatch_coupon);
        awaitToast("您已成功投放3张优惠券到在线店铺，车主可以在悦行app，悦行支付宝小程序的线上店铺领取");
        // After the success toast a fetch page opens, and its QR image is set later, so the test
        // waits for the drawable.
        WrapActivity fetch = open(next(send), WrapActivity.class);
        StandIn.await(() -> ((ImageView) fetch.findViewById(R.id.qrcode_img)).getDrawable() != null);
    }

    /** J46 and J47: a QR code created from the template's QR list comes back, shows, and is listed. */
    @Test
    public void aNewQrCodeIsShownAndListed() {
        CouponTplDetailActivity detail = template(1);
        tap(detail, R.id.custom_actionbar_right);
        CouponTplQrcodeActivity codes = open(next(detail), CouponTplQrcodeActivity.class);
        tap(codes, R.id.custom_actionbar_right_txt);
        Intent asked = next(codes);
        WrapActivity create = open(asked, WrapActivity.class);
        type(create, R.id.comment_edit, "front desk");
        type(create, R.id.dispatch_coupon_number, "10");
        tap(create, R.id.send_btn);
        StandIn.await(create::isFinishing);
        // The creation screen's result goes back to the QR list, which then opens the new code in
        // another WrapActivity.
        shadowOf(codes).receiveResult(asked, Activity.RESULT_OK, shadowOf(create).getResultIntent());
        WrapActivity shown = open(next(codes), WrapActivity.class);
        assertNotNull(((ImageView) shown.findViewById(R.id.qrcode_img)).getDrawable());

        tap(detail, R.id.custom_actionbar_right);
        // Reopening the QR list from the detail shows the new code as row 0, and tapping it shows
        // its image again.
        CouponTplQrcodeActivity listed = open(next(detail), CouponTplQrcodeActivity.class);
        tapRow(listed, R.id.list_view, 0);
        assertNotNull(((ImageView) open(next(listed), WrapActivity.class).findViewById(R.id.qrcode_img)).getDrawable());
    }

    /** J74 and J75: by department, a staff member, then a count that must not be empty. */
    @Test
    public void dispatchingByDepartmentToOneStaffMember() {
        CouponTplDetailActivity detail = template(0);
        int before = left(detail);
        // The department entry leads straight on to the staff picker and the give screen, with no
        // results handed back.
        choose(detail, R.id.btn_dispatch, "派发部门");
        DispatchDepartmentAcitivity departments = open(next(detail), DispatchDepartmentAcitivity.class);
        pick(departments, R.id.department_list, 1);
        GetStaffForDispatchActivity staff = open(next(departments), GetStaffForDispatchActivity.class);
        pick(staff, R.id.shop_staffs_list, 0);
        DispatchToStaffAcitivity give = open(next(staff), DispatchToStaffAcitivity.class);
        // Sending with no count must be refused with a toast.
        tap(give, R.id.dispatch_coupon);
        awaitToast("请填写发放数量");
        // Each plus tap raises the count by one, so two taps give the 2 coupons the toast and the
        // quota check expect.
        tap(give, R.id.plus);
        tap(give, R.id.plus);
        tap(give, R.id.dispatch_coupon);
        awaitToast("成功发放给店员Zhang Min2张优惠券");
        assertEquals(before - 2, left(template(0)));
    }
}
