/*
 * Covers the coupon detail and verify screens, coupon printing, departments and their staff, and
 * card levels and card issuing. Small helpers keep the tests short: couponDetail signs in and
 * opens a coupon from a minimal JSON Coupon, rows counts only data rows, toast reads the text of
 * the last toast, and later advances the main looper past the screens' delayed first loads.
 * Screens here are built separately by Robolectric, so when one finishes with a result, the test
 * hands that result back to its caller with receiveResult before checking the caller's refresh.
 * Most checks wait with StandIn.await, since lists and labels change after server replies.
 */
package com.ellavia.s4s;

import static com.ellavia.testsupport.Screens.next;
import static com.ellavia.testsupport.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.activity.AddDepartmentStaffActivity;
import com.ellavia.s4s.activity.CardDetailActivity;
import com.ellavia.s4s.activity.CouponDetailActivity;
import com.ellavia.s4s.activity.CouponVerifyActivity;
import com.ellavia.s4s.activity.DepartmentAcitivity;
import com.ellavia.s4s.activity.DepartmentStaffAcitivity;
import com.ellavia.s4s.activity.HomeActivity;
import com.ellavia.s4s.activity.PrinterSettingActivity;
import com.ellavia.s4s.activity.SendCardAcitivity;
import com.ellavia.s4s.activity.WrapActivity;
import com.ellavia.s4s.entity.Card;
import com.ellavia.s4s.entity.Coupon;
import com.ellavia.s4s.entity.DataTemplateList;
import com.ellavia.s4s.entity.Department;
import com.ellavia.s4s.entity.ShopUser;
import com.ellavia.s4s.network.ApiImpl;
import com.ellavia.s4s.network.ProgressSubscriber;
import com.ellavia.sloth.app.widget.fragment.YesNoDialog;
import com.ellavia.testsupport.Screens;
import com.ellavia.testsupport.StandIn;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.List;

/** J48 resend a coupon's code, J49 redeem it, J50 print it, J51 departments, J52 add a department's staff, J53 cards, J54 issue a card, J76 a department's staff. */
@RunWith(RobolectricTestRunner.class)
public class CouponVerifyDepartmentCardTest {

    @Rule
    public StandIn standIn = new StandIn();


    /** The coupon screen as a search row opens it, for the seeded coupon id (1 unused, 2 used). */
    private CouponDetailActivity couponDetail(int id) {
        standIn.login(RuntimeEnvironment.getApplication(), StandIn.MANAGER);
        // Only Id and ShopId are set (ShopId as the string "1"); every other Coupon field keeps
        // its default, so anything else the screen shows has to be loaded.
        Coupon coupon = new Gson().fromJson("{\"Id\":" + id + ",\"ShopId\":\"1\"}", Coupon.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CouponDetailActivity.class).putExtra("coupon", coupon);
        // setup() runs the create, start and resume steps with this intent, so the screen is live
        // before the test taps it.
        return Robolectric.buildActivity(CouponDetailActivity.class, intent).setup().get();
    }

    private static TextView rightText(Activity activity) {
        // The action bar's right text serves both as a state label, where the print title appears,
        // and as a button the tests tap.
        return activity.findViewById(R.id.custom_actionbar_right_txt);
    }

    /** The rows a list's own adapter holds, without its header and load-more footer. */
    private static int rows(Activity activity, int list) {
        ListAdapter adapter = ((ListView) activity.findViewById(list)).getAdapter();
        // A list with a header or load-more footer wraps its adapter, so the wrapped count is
        // taken instead; for example, three departments plus a footer give getCount 4 but rows 3.
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter().getCount() : adapter.getCount();
    }

    /** The text of the toast a BaseActivity showed last. */
    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // Returns null when no toast has been shown, so the await conditions, which call equals on
        // the literal, stay false instead of throwing.
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.toast_text)).getText().toString();
    }

    /** Lets the screens' first loads, posted 100 ms after they start, run. */
    private static void later() {
        // idleFor moves the paused main looper's clock forward 100 ms and runs tasks posted with
        // that delay; without it the first loads never start and row counts stay 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void resendsTheCouponCodeToTheCustomer() {
        CouponDetailActivity detail = couponDetail(1);
        PrintStream out = System.out;
        ByteArrayOutputStream console = new ByteArrayOutputStream();
        // System.out is swapped for a buffer only around the tap and the wait, and the finally
        // block restores it even when the wait fails, so later output reaches the real console.
        System.setOut(new PrintStream(console, true));
        try {
            Screens.tap(detail.findViewById(R.id.send_verify_code));
            StandIn.await(() -> "核销码已重新发送到用户手机，请提醒用户查收。".equals(toast()));
        } finally {
            System.setOut(out);
        }
        // The captured line names 13900000011, so the resent code went to this coupon's customer.
        assertTrue(console.toString().contains("SMS to 13900000011: coupon code"));
    }

    private CouponVerifyActivity verify(CouponDetailActivity detail) {
        Screens.tap(detail.findViewById(R.id.btn_verify));
        // The verify screen is started for a result; redeemsACouponByItsCodeAndItTurnsUsed later
        // returns that result to the detail screen.
        return open(next(detail), CouponVerifyActivity.class);
    }

    @Test
    public void redeemsACouponByItsCodeAndItTurnsUsed() {
        CouponDetailActivity detail = couponDetail(1);
        CouponVerifyActivity verify = verify(detail);
        ((EditText) verify.findViewById(R.id.comment_edit)).setText("482037");
        ((EditText) verify.findViewById(R.id.discount_edit)).setText("50");
        // Both the code (482037) and the amount (50) are filled in before send, so only the code
        // decides whether redemption succeeds.
        Screens.tap(verify.findViewById(R.id.send_btn));
        StandIn.await(verify::isFinishing);
        // A successful redemption finishes the verify screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());

        // The result is delivered by hand with the intent detail started for result; detail then
        // refreshes, and coupon 1 gains the print label that used coupon 2 shows from the start.
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        StandIn.await(() -> "打印优惠券".contentEquals(rightText(detail).getText()));
    }

    @Test
    public void refusesAnEmptyCodeThenAWrongCodeWithTheServersMessage() {
        CouponVerifyActivity verify = verify(couponDetail(1));
        ((EditText) verify.findViewById(R.id.discount_edit)).setText("50");
        Screens.tap(verify.findViewById(R.id.send_btn));
        // An empty code is caught on the screen itself: the message appears in car_edit_behind,
        // not in a toast, and nothing is sent.
        assertEquals("请输入核销码", ((TextView) verify.findViewById(R.id.car_edit_behind)).getText().toString());
        // Runs whatever the first tap posted before the second attempt.
        shadowOf(Looper.getMainLooper()).idle();

        ((EditText) verify.findViewById(R.id.comment_edit)).setText("000000");
        Screens.tap(verify.findViewById(R.id.send_btn));
        StandIn.await(() -> "wrong coupon code".equals(toast()));
        // A code the server rejects shows the server's message and leaves the verify screen open.
        assertTrue(!verify.isFinishing());
    }

    @Test
    public void printingAUsedCouponWithoutAPrinterOpensThePrinterSettings() {
        CouponDetailActivity detail = couponDetail(2);
        StandIn.await(() -> "打印优惠券".contentEquals(rightText(detail).getText()));
        Screens.tap(rightText(detail));
        // Confirming the YesNoDialog tagged "print passcard Dialog" with no printer set up has to
        // lead to PrinterSettingActivity.
        StandIn.await(() -> detail.getSupportFragmentManager().findFragmentByTag("print passcard Dialog") != null);
        Screens.tap(((YesNoDialog) detail.getSupportFragmentManager().findFragmentByTag("print passcard Dialog")).getView()
                .findViewById(R.id.dialog_custom_yes));
        open(next(detail), PrinterSettingActivity.class);
    }

    @Test
    public void addsADepartmentThenDeletesIt() {
        // This account, not the manager, is used here; it sees three departments before the add.
        standIn.login(RuntimeEnvironment.getApplication(), "13800000002");
        DepartmentAcitivity departments = Robolectric.setupActivity(DepartmentAcitivity.class);
        later();
        StandIn.await(() -> rows(departments, R.id.department_list) == 3);
        Screens.tap(rightText(departments));
        // A one-element array lets the lambda store the dialog it found, since lambdas capture
        // only effectively final locals; this dialog is a platform android.app.Fragment, found
        // through getFragmentManager rather than the support manager.
        android.app.Fragment[] dialog = {null};
        StandIn.await(() -> (dialog[0] = departments.getFragmentManager().findFragmentByTag("editTextDialog")) != null);
        ((EditText) dialog[0].getView().findViewById(R.id.content_edit)).setText("Parts");
        Screens.tap(dialog[0].getView().findViewById(R.id.yes));
        StandIn.await(() -> rows(departments, R.id.department_list) == 4);

        ListView list = departments.findViewById(R.id.department_list);
        // The long-click listener is called directly with position 3, the fourth and last row
        // after the add; the view argument is null because the listener is not given a row view
        // here.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 3, 3);
        StandIn.await(() -> departments.getSupportFragmentManager().findFragmentByTag("file open") != null);
        Screens.tap(((YesNoDialog) departments.getSupportFragmentManager().findFragmentByTag("file open")).getView()
                .findViewById(R.id.dialog_custom_yes));
        // Confirming the "file open" dialog deletes the row and brings the count back to 3.
        StandIn.await(() -> rows(departments, R.id.department_list) == 3);
    }

    @Test
    public void aDepartmentRowShowsItsStaff() {
        standIn.login(RuntimeEnvironment.getApplication(), StandIn.MANAGER);
        DepartmentAcitivity departments = Robolectric.setupActivity(DepartmentAcitivity.class);
        later();
        StandIn.await(() -> rows(departments, R.id.department_list) == 3);
        ListView list = departments.findViewById(R.id.department_list);
        // Clicking position 2, the third department, opens its staff; the single member listed
        // must belong to department 3.
        list.performItemClick(null, 2, 2);
        DepartmentStaffAcitivity staff = open(next(departments), DepartmentStaffAcitivity.class);
        StandIn.await(() -> rows(staff, R.id.shop_staffs_list) == 1);
        assertEquals(3, ((ShopUser) ((ListView) staff.findViewById(R.id.shop_staffs_list)).getItemAtPosition(0)).getDepartmentId());
    }

    @Test
    public void addsAStaffMemberWithCouponPermissionToTheDepartment() {
        standIn.login(RuntimeEnvironment.getApplication(), StandIn.MANAGER);
        // Department 3 (Workshop) is passed as the "data" extra, the same department the previous
        // test reaches by clicking.
        Department workshop = new Gson().fromJson("{\"Id\":3,\"Name\":\"Workshop\"}", Department.class);
        DepartmentStaffAcitivity staff = Robolectric.buildActivity(DepartmentStaffAcitivity.class,
                new Intent().putExtra("data", workshop)).setup().get();
        StandIn.await(() -> rows(staff, R.id.shop_staffs_list) == 1);
        Screens.tap(staff.findViewById(R.id.custom_actionbar_right));
        AddDepartmentStaffActivity add = open(next(staff), AddDepartmentStaffActivity.class);
        ((EditText) add.findViewById(R.id.staff_name)).setText("Ma Jun");
        ((EditText) add.findViewById(R.id.telephone_number)).setText("13800000009");
        // The coupon switch is turned on before saving, and the saved member's permissions are
        // then checked.
        Screens.tap(add.findViewById(R.id.switch_coupon));
        Screens.tap(rightText(add));
        StandIn.await(add::isFinishing);

        // Handing the result back makes the staff screen reload; the new member appears as the
        // second row (index 1).
        shadowOf(staff).receiveResult(shadowOf(staff).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        StandIn.await(() -> rows(staff, R.id.shop_staffs_list) == 2);
        ShopUser added = (ShopUser) ((ListView) staff.findViewById(R.id.shop_staffs_list)).getItemAtPosition(1);
        assertEquals("17|", added.getPermissions());
        assertEquals(3, added.getRole());
    }

    /** The coupon tab's "会员卡（3）" opens the card levels, all three on the screen; the first one's detail. */
    private CardDetailActivity cardDetail() {
        standIn.login(RuntimeEnvironment.getApplication(), StandIn.MANAGER);
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        ((AHBottomNavigation) home.findViewById(R.id.bottom_navigation)).setCurrentItem(2);
        TextView header = home.findViewById(R.id.more_card);
        // The header must match exactly, including the full-width parentheses around 3.
        StandIn.await(() -> "会员卡（3）".equals(header.getText().toString()));
        Screens.tap(header);
        WrapActivity wrap = open(next(home), WrapActivity.class);
        later();
        StandIn.await(() -> rows(wrap, R.id.card_list) == 3);
        ListView cards = wrap.findViewById(R.id.card_list);
        // Position 0 is the list header, so a last visible position of at least 3 means all three
        // cards are laid out before position 1, the first card, is clicked.
        StandIn.await(() -> cards.getLastVisiblePosition() >= 3);
        cards.performItemClick(null, 1, 1);
        return open(next(wrap), CardDetailActivity.class);
    }

    @Test
    public void browsesTheCardLevelsAndOpensOne() {
        CardDetailActivity detail = cardDetail();
        Screens.tap(detail.findViewById(R.id.coupons));
        // A card level with no bound coupons answers the coupons tap with a toast.
        StandIn.await(() -> "本卡未绑定优惠券".equals(toast()));
    }

    @Test
    public void issuesACardToACustomerWithTheChosenPoints() {
        CardDetailActivity detail = cardDetail();
        Screens.tap(detail.findViewById(R.id.send_card));
        SendCardAcitivity send = open(next(detail), SendCardAcitivity.class);
        ((EditText) send.findViewById(R.id.telephone_number)).setText("13900000015");
        // One tap on plus changes the points the card is issued with; the check below expects 101
        // on the customer's card.
        Screens.tap(send.findViewById(R.id.plus));
        Screens.tap(send.findViewById(R.id.send_btn));
        StandIn.await(send::isFinishing);
        // The send screen finishes with result code 1, which is Activity.RESULT_FIRST_USER, not
        // RESULT_OK (-1).
        assertEquals(1, shadowOf(send).getResultCode());

        // An array of one list lets the anonymous subscriber store its result for the await below.
        List<Card>[] cards = new List[1];
        // Customer 15's cards are read straight through ApiImpl; _onError turns any failure into
        // an AssertionError, so a failed query fails the test instead of leaving the wait to time
        // out.
        ApiImpl.instance().customerCards(15, new ProgressSubscriber<DataTemplateList<Card>>(detail, false) {
            @Override
            protected void _onNext(DataTemplateList<Card> list) {
                cards[0] = list.list;
            }

            @Override
            protected void _onError(int code, String msg) {
                throw new AssertionError(msg);
            }
        });
        StandIn.await(() -> cards[0] != null);
        assertEquals(101, cards[0].get(0).getPoint());
    }
}
