/*
 * Robolectric tests for taking payments and for the finance screens, each logging in as the
 * manager through home() before any screen opens. Cash tests type on the keypad of the cash input
 * screen, check the amount written in words, and go on to the pay page. The scan test gives the
 * capture screen a camera frame built by frame(), then hands its result back to the pay page. QR
 * images the app draws are decoded with ZXing in qrText to check the text they carry, and some
 * tests read server data back through ApiClient to confirm what was recorded.
 */
package com.ellavia.s4s.activity;

import static com.ellavia.testsupport.Screens.next;
import static com.ellavia.testsupport.Screens.open;
import static com.ellavia.testsupport.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.HttpManager;
import com.ellavia.s4s.account.User;
import com.ellavia.s4s.databinding.ItemTaxShopBinding;
import com.ellavia.s4s.entity.BillInfo;
import com.ellavia.s4s.entity.MyOrder;
import com.ellavia.s4s.entity.PayInfo;
import com.ellavia.s4s.fragment.CashDoneFragment;
import com.ellavia.s4s.network.ApiClient;
import com.ellavia.s4s.view.WeekDatePicker;
import com.ellavia.s4s.zxing.CaptureActivity;
import com.ellavia.s4s.zxing.encode.QrCodeEncoder;
import com.ellavia.sloth.app.prefs.SharedPrefsHelper;
import com.ellavia.testsupport.Screens;
import com.ellavia.testsupport.StandIn;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.threeten.bp.LocalDate;
import org.threeten.bp.temporal.ChronoUnit;

/** Payment and finance jobs J22 to J30, from the app's start against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PaymentJobsTest {

    /** An Alipay payment code as the customer's phone shows it. */
    private static final String CODE = "286612345678901234";

    @Rule
    public StandIn standIn = new StandIn();

    /** A tap; ButterKnife takes the next one only after the main looper has run. */
    private static void click(Activity on, int id) {
        tap(on.findViewById(id));
        StandIn.await(() -> true);
    }

    private CashInputActivity cashInput() {
        // Logs in through home() first, so every keypad test has a session.
        HomeActivity home = home();
        Screens.tap(home.findViewById(R.id.action_cash_linear));
        return open(next(home), CashInputActivity.class);
    }

    /** Types 12+3 on the keypad, sums it and goes on to the pay page with 15 yuan. */
    private PayEditActivity payEdit() {
        CashInputActivity cash = cashInput();
        // The first submit_linear tap sums 12+3 rather than leaving the screen.
        for (int key : new int[]{R.id.bt_1, R.id.bt_2, R.id.bt_plus, R.id.bt_3, R.id.submit_linear}) {
            click(cash, key);
        }
        assertEquals("壹拾伍元整", ((TextView) cash.findViewById(R.id.money_chinese)).getText().toString());
        // A second submit tap, with the sum now shown, moves on to the pay page.
        click(cash, R.id.submit_linear);
        return open(next(cash), PayEditActivity.class);
    }

    /** A camera preview frame (NV21) showing the QR code of the text. */
    private static byte[] frame(Camera.Size size, String text) throws Exception {
        // The encoder draws a 200-pixel QR bitmap, which is copied into the frame at an offset of
        // 10 pixels each way.
        Bitmap qr = new QrCodeEncoder(RuntimeEnvironment.getApplication(), text, 200).encodeAsBitmap();
        // NV21 holds width×height luminance bytes followed by half as many chroma bytes, so a
        // 640×480 preview takes 460,800 bytes.
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        // Filling every byte with 255 leaves a white luminance background around the code.
        Arrays.fill(nv21, (byte) 255);
        for (int y = 0; y < qr.getHeight(); y++) {
            for (int x = 0; x < qr.getWidth(); x++) {
                // Black pixels become 0 and all others 255 at row y+10 and column x+10, so the
                // preview must be at least 210 pixels each way for the index to stay inside the
                // luminance plane.
                nv21[(y + 10) * size.width + x + 10] = (byte) (qr.getPixel(x, y) == Color.BLACK ? 0 : 255);
            }
        }
        return nv21;
    }

    @Test
    public void aZeroAmountIsRefused() {
        CashInputActivity cash = cashInput();
        click(cash, R.id.submit_linear);
        // A zero amount only shows the tip, and no activity is started.
        assertEquals("收款金额最少为0.01元", ((TextView) cash.findViewById(R.id.tip)).getText().toString());
        assertNull(shadowOf(cash).getNextStartedActivity());
    }

    @Test
    public void theAmountInWordsKeepsItsFen() {
        CashInputActivity cash = cashInput();
        // Typing 1.13 should be written in words with its fen digit kept.
        for (int key : new int[]{R.id.bt_1, R.id.bt_point, R.id.bt_1, R.id.bt_3}) {
            click(cash, key);
        }
        assertEquals("壹元壹角叁分", ((TextView) cash.findViewById(R.id.money_chinese)).getText().toString());
    }

    @Test
    public void takesAPaymentByScanningTheCustomersCode() throws Exception {
        PayEditActivity edit = payEdit();
        ((EditText) edit.findViewById(R.id.comment_edit)).setText("粤A12345");
        // a member recharge (order type 7), then a new-car deposit instead (type 1)
        for (int service : new int[]{6, 2}) {
            // Each pass reopens the service menu and picks a position; the second pick replaces
            // the first, as the asserted order type 1 shows.
            click(edit, R.id.serve_type);
            ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                    .findViewById(R.id.over_list)).performItemClick(null, service, service);
        }
        tap(edit.findViewById(R.id.check_out));

        Intent scan = next(edit);
        CaptureActivity capture = open(scan, CaptureActivity.class);
        // Camera.open returns Robolectric's camera, whose preview size sets the frame's
        // dimensions; onPreviewFrame is called directly to decode the code.
        Camera camera = Camera.open();
        capture.onPreviewFrame(frame(camera.getParameters().getPreviewSize(), CODE), camera);
        // The capture screen's result code and intent go back to the pay page as the scan's
        // result.
        shadowOf(edit).receiveResult(scan, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());

        PaySuccessAcitivity success = open(next(edit), PaySuccessAcitivity.class);
        assertEquals(CODE, edit.payRequest.getBarCode());
        assertEquals("1", edit.payRequest.getOrderType());
        assertEquals("¥15.00", ((TextView) success.findViewById(R.id.pay_price)).getText().toString());
        // Asks for the week's bills with sid 1, today's date and detail 1.
        Map<String, Object> week = new HashMap<>();
        week.put("sid", 1);
        week.put("day", LocalDate.now().toString());
        week.put("detail", 1);
        List<BillInfo> bills = ApiClient.getApiService().getWeekBills(HttpManager.getRequestParamJson(week)).toBlocking().first().getData();
        // The payment, made today, is expected first under the seventh day, index 6.
        PayInfo paid = bills.get(6).getBillList().get(0);
        assertEquals(CODE, paid.getPlatNo());
        // Money is held in fen: 15 yuan is 1500.
        assertEquals(1500, paid.getMoney());
    }

    /** A list's own rows, without its header and footer. */
    private static ListAdapter rows(ListView list) {
        // Casts without a check, so the list must have a header or footer view.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /** The text of the QR code an image view shows. */
    private static String qrText(ImageView view) throws Exception {
        // The view must hold a BitmapDrawable; its pixels are copied as ARGB ints for
        // RGBLuminanceSource, and decode throws if no code is found.
        Bitmap qr = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
    }

    @Test
    public void forwardPayShowsTheShopsPayCodeForTheAmount() throws Exception {
        PayEditActivity edit = payEdit();
        tap(edit.findViewById(R.id.forward_linear));
        tap(edit.findViewById(R.id.check_out));
        ForwardPayActivity forward = open(next(edit), ForwardPayActivity.class);
        // The pay code is drawn after the screen opens, so the test waits for the drawable before
        // decoding it.
        StandIn.await(() -> forward.binding.verifyCodeImg.getDrawable() != null);
        // The price parameter is the 15 yuan in fen.
        assertEquals("http://shop-pay.example/pay/1?price=1500", qrText(forward.binding.verifyCodeImg));
        assertEquals("Ellavia Motors Riverside", forward.binding.couponName.getText().toString());
        tap(forward.findViewById(R.id.print_btn));
        open(next(forward), PrinterSettingActivity.class);
    }

    private HomeActivity home() {
        standIn.login(RuntimeEnvironment.getApplication(), StandIn.MANAGER);
        return Robolectric.setupActivity(HomeActivity.class);
    }

    @Test
    public void shopQrCodeCarriesTheShopsPayAddress() throws Exception {
        HomeActivity home = home();
        Screens.tap(home.findViewById(R.id.qrcode_mini));
        WrapActivity wrap = open(next(home), WrapActivity.class);
        ImageView qr = wrap.findViewById(R.id.verify_code_img);
        StandIn.await(() -> qr.getDrawable() != null);
        assertEquals("http://shop.example/pay/1", qrText(qr));
    }

    @Test
    public void financeShowsTheWeeksTakingsAndOnePaymentThenTheAccounts() throws Exception {
        HomeActivity home = home();
        Screens.tap(home.findViewById(R.id.action_financial_linear));
        WrapActivity finance = open(next(home), WrapActivity.class);
        WeekDatePicker picker = finance.findViewById(R.id.date_picker);
        StandIn.await(() -> picker.getChildCount() > 0);
        ListView list = finance.findViewById(R.id.week_order_lv);
        // the battery replacement paid five days ago, this week or the one before: its day shows one payment
        LocalDate paid = LocalDate.now().minusDays(5);
        // If five days ago falls before the picker's first day, tapping child 0 moves the picker
        // back a week.
        if (paid.isBefore(picker.getDate(0))) {
            tap(picker.getChildAt(0));
        }
        // Day children start at index 1, so the day is 1 plus the days since getDate(0): with a
        // Monday first day and a Thursday payment, child 4.
        TextView day = (TextView) picker.getChildAt(1 + (int) ChronoUnit.DAYS.between(picker.getDate(0), paid));
        StandIn.await(() -> day.getText().toString().endsWith("1笔"));
        tap(day);
        // Waits for the rows and a finished layout, so the first row after the headers exists as a
        // child.
        StandIn.await(() -> rows(list).getCount() > 0 && !list.isLayoutRequested() && list.getChildCount() > list.getHeaderViewsCount());
        tap(((ViewGroup) list.getChildAt(list.getHeaderViewsCount())).getChildAt(0));
        PayInfoDetailActivity detail = open(next(finance), PayInfoDetailActivity.class);
        StandIn.await(() -> ((TextView) detail.findViewById(R.id.pay_num)).length() > 0);
        assertEquals("S4S20240007", ((TextView) detail.findViewById(R.id.pay_num)).getText().toString());
        assertEquals("300.00", ((TextView) detail.findViewById(R.id.pay_price)).getText().toString());
        tap(detail.findViewById(io.rong.imkit.R.id.custom_actionbar_right_txt));
        open(next(detail), PrinterSettingActivity.class);

        tap(finance.findViewById(R.id.ic_account));
        AccountManageActivity accounts = open(next(finance), AccountManageActivity.class);
        ListView accountList = accounts.findViewById(R.id.account_manage_list);
        StandIn.await(() -> accountList.getAdapter() != null && rows(accountList).getCount() > 0);
        // Row 0's view is built straight from the adapter rather than taken from the laid-out
        // list.
        View account = rows(accountList).getView(0, null, accountList);
        assertTrue(((TextView) account.findViewById(R.id.account_number)).getText().toString().endsWith("3445"));
    }

    @Test
    public void paymentDonePageAsksForThePrinterAndGoesHome() {
        home();
        MyOrder order = new MyOrder();
        order.setPayPrice(1500);
        // Opens the done fragment in WrapActivity by its class name, with an order of 1500 fen.
        WrapActivity done = open(new Intent(RuntimeEnvironment.getApplication(), WrapActivity.class)
                .putExtra("class", CashDoneFragment.class.getCanonicalName()).putExtra("order", order), WrapActivity.class);
        tap(done.findViewById(R.id.print_btn));
        open(next(done), PrinterSettingActivity.class);
        tap(done.findViewById(R.id.back_home_btn));
        open(next(done), HomeActivity.class);
    }

    @Test
    public void taxSearchFindsTheTypedCompanyAndKeepsTheKeyword() throws Exception {
        home();
        TaxSearchActivity tax = Robolectric.setupActivity(TaxSearchActivity.class);
        ((EditText) tax.findViewById(R.id.tagsEditText)).setText("Riverside");
        // Advances the main looper by 500 ms so that a search posted with a delay after typing
        // runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ListView result = tax.findViewById(R.id.search_reasult);
        StandIn.await(() -> rows(result).getCount() > 0);
        View firm = rows(result).getView(0, null, result);
        assertEquals("91440101MA50001X", ((ItemTaxShopBinding) firm.getTag()).getShop().getCreditCode());
        // The saved history string here is the keyword placed after a '|'.
        assertEquals("|Riverside", SharedPrefsHelper.getInstance(tax).getString("search_history"));
    }

    @Test
    public void aCustomersCardShowsItsSpending() throws Exception {
        home();
        User user = new User();
        user.setId(11);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerActivity.class);
        intent.putExtra("user", user);
        // buildActivity is used so the intent can carry the user with id 11; setup then takes the
        // activity to resumed.
        CustomerActivity customer = Robolectric.buildActivity(CustomerActivity.class, intent).setup().get();
        StandIn.await(() -> customer.findViewById(R.id.card_list) != null);
        ListView cards = customer.findViewById(R.id.card_list);
        // Waits until the adapter holds data rows beyond its header and footer views.
        StandIn.await(() -> cards.getAdapter().getCount() > cards.getHeaderViewsCount() + cards.getFooterViewsCount());
        shadowOf(cards).performItemClick(0);
        WrapActivity card = open(next(customer), WrapActivity.class);
        // The card page's clicks go through click, which lets the looper run before the next tap.
        click(card, R.id.pkg_layout);
        ListView coupons = open(next(card), WrapActivity.class).findViewById(R.id.card_list);
        // The package screen lists two coupons, and the spending screen below lists one record.
        assertEquals(2, rows(coupons).getCount());
        click(card, R.id.consume_record);
        WrapActivity spending = open(next(card), WrapActivity.class);
        ListView records = spending.findViewById(R.id.list_view);
        StandIn.await(() -> rows(records).getCount() > 0);
        assertEquals(1, rows(records).getCount());
    }
}
