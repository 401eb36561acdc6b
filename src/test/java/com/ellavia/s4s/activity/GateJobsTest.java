/*
 * Robolectric tests for the cars in the shop, exit passes, gate devices, parking fees and staff
 * cars, each run after a manager login. Most tests reach the cars list through entrys(), which
 * builds a home screen and waits for its three cars; device tests go on through menu() and
 * devices(). row() waits for layout before returning a visible child, and buttons inside a row are
 * found by their text. Confirmation dialogs are fragments, and yesButton finds their confirm view
 * by scanning the support fragment manager. Results of child screens are handed back with
 * receiveResult, after which the calling screen reloads.
 */
package com.ellavia.s4s.activity;

import static com.ellavia.testsupport.Screens.awaitToast;
import static com.ellavia.testsupport.Screens.fromMe;
import static com.ellavia.testsupport.Screens.next;
import static com.ellavia.testsupport.Screens.open;
import static com.ellavia.testsupport.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alfred.image_slider.ImageSlider;
import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.entity.PassCard;
import com.ellavia.s4s.network.ApiImpl;
import com.ellavia.s4s.network.ProgressSubscriber;
import com.ellavia.testsupport.Screens;
import com.ellavia.testsupport.StandIn;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

/** J55–J66: cars in the shop, exit passes, the gate and its devices, parking fees, staff cars. */
@RunWith(RobolectricTestRunner.class)
public class GateJobsTest {

    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Runs before each test, so every helper below can assume a logged-in manager.
     */
    @Before
    public void logIn() {
        standIn.login(RuntimeEnvironment.getApplication(), StandIn.MANAGER);
    }

    /** The shown view under root with that text, or null. */
    private static View text(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches the text case-insensitively as part of each view's text; the
        // first match found is returned, and null lets tests wait for a label to appear.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }

    private static View text(Activity activity, String text) {
        return text(activity.getWindow().getDecorView(), text);
    }

    private static int rows(ListView list) {
        // Footer views are left out of the count, but any header views would still be counted.
        return list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    /** Row i as the list shows it on the screen. */
    private static View row(ListView list, int i) {
        // Adds the header count to get the ListView position, then indexes only the visible
        // children: with first visible 0 and at 2, child 2 is returned.
        int at = i + list.getHeaderViewsCount();
        StandIn.await(() -> !list.isLayoutRequested() && at >= list.getFirstVisiblePosition()
                && at < list.getFirstVisiblePosition() + list.getChildCount());
        return list.getChildAt(at - list.getFirstVisiblePosition());
    }

    private static int rows(RecyclerView list) {
        // RecyclerView has no header or footer views, so the adapter's count is the row count.
        return list.getAdapter().getItemCount();
    }

    /** Confirms the dialog the activity shows. */
    private static void yes(FragmentActivity activity) {
        tap(yesButton(activity));
    }

    private static View yesButton(FragmentActivity activity) {
        // A lambda cannot assign a local variable, so a one-element array carries the found button
        // out of the wait.
        View[] yes = {null};
        StandIn.await(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                // Each pass scans every fragment and keeps the last confirm view found; a fragment
                // with no view keeps the earlier result.
                yes[0] = f.getView() == null ? yes[0] : f.getView().findViewById(R.id.dialog_custom_yes);
            }
            return yes[0] != null;
        });
        return yes[0];
    }

    /** Picks an item of the pop-up list shown last (R.id.list of a sheet, over_list of a menu). */
    private static void pick(int list, int position) {
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(list)).performItemClick(null, position, 0);
    }

    /** The cars in the shop, as the home tab's entry icon opens them. */
    private static EntrysActivity entrys() {
        // Each call builds a new home screen and opens the cars list from its entry icon.
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        Screens.tap(home.findViewById(R.id.action_entry_linear));
        EntrysActivity entrys = open(next(home), EntrysActivity.class);
        // The tests below count on exactly three cars in this list.
        StandIn.await(() -> rows(cars(entrys)) == 3);
        return entrys;
    }

    private static ListView cars(Activity entrys) {
        return entrys.findViewById(R.id.list_view);
    }

    /** The screen an item of the cars' menu opens. */
    private static Intent menu(EntrysActivity entrys, int position) {
        Screens.tap(entrys.findViewById(io.rong.imkit.R.id.custom_actionbar_right));
        // The position is the menu item in the over_list popup that the action-bar button opened.
        pick(R.id.over_list, position);
        return next(entrys);
    }

    /** The gate screen an item of the cars' menu opens (2 doors, 3 devices), once it lists them. */
    private static EntrysDeviceActivity devices(int item, int listed) {
        // item is the menu position and listed the device count to wait for: devices(2, 1) waits
        // for one device and devices(3, 2) for two.
        EntrysDeviceActivity devices = open(menu(entrys(), item), EntrysDeviceActivity.class);
        StandIn.await(() -> rows((ListView) devices.findViewById(R.id.device_lv)) == listed);
        return devices;
    }

    @Test
    public void j55CarsInTheShopAreSearchedByPlate() {
        EntrysActivity entrys = entrys();
        EditText search = entrys.findViewById(R.id.tagsEditText);
        search.setText("A4");
        // A plate part that matches one car filters the list to that row.
        StandIn.await(() -> rows(cars(entrys)) == 1);
        assertNotNull(text(row(cars(entrys), 0), "粤A45678"));
        search.setText("Q77");
        // A plate part that matches nothing hides the list.
        StandIn.await(() -> !cars(entrys).isShown());
        search.setText("");
        // These last checks are made without waiting, so clearing the search must restore all
        // three cars at once.
        assertEquals(3, rows(cars(entrys)));
        assertTrue(cars(entrys).isShown());
    }

    @Test
    public void j56ACarsServiceStatusIsSet() {
        EntrysActivity entrys = entrys();
        // The status control is child 3 of the row's first inner group; sheet item 2 then sets the
        // status and a toast names the car.
        tap(((ViewGroup) ((ViewGroup) row(cars(entrys), 0)).getChildAt(0)).getChildAt(3));
        pick(R.id.list, 2);
        awaitToast("车辆粤A45678服务状态更新成功");
    }

    @Test
    public void j57ACarsDetailShowsItsPassIssuerAndPhoto() {
        EntrysActivity entrys = entrys();
        tap(row(cars(entrys), 0));
        PassCardDetailAcitivity detail = open(next(entrys), PassCardDetailAcitivity.class);
        assertEquals("粤A45678", ((TextView) detail.findViewById(R.id.car_no)).getText().toString());
        StandIn.await(() -> ((TextView) detail.findViewById(R.id.card_staff)).getText().toString().equals("Zhang Min"));
        tap(detail.findViewById(R.id.show_img));
        // The photo opens an ImageSlider dialog, so the test waits until the latest dialog is one.
        StandIn.await(() -> ShadowDialog.getLatestDialog() instanceof ImageSlider);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** A pass sent by staff with no services, as the pass screen sends it for them, still opens its detail. */
    @Test
    public void j57APassWithNoServicesOpensItsDetail() {
        // Before the list loads, sendLevelSheet is called for the second car's plate with null and
        // empty arguments, giving it a pass with no services.
        StandIn.succeed(RuntimeEnvironment.getApplication(), (ProgressSubscriber<PassCard> answer) ->
                ApiImpl.instance().sendLevelSheet("粤A56789", null, "", answer));
        EntrysActivity entrys = entrys();
        tap(row(cars(entrys), 1));
        PassCardDetailAcitivity detail = open(next(entrys), PassCardDetailAcitivity.class);
        assertEquals("粤A56789", ((TextView) detail.findViewById(R.id.car_no)).getText().toString());
        // With no services, the detail's service list is not shown.
        assertFalse(detail.findViewById(R.id.recycler_view).isShown());
    }

    @Test
    public void j58ACarMarkedLeftLeavesTheList() {
        EntrysActivity entrys = entrys();
        tap(row(cars(entrys), 1));
        Intent opened = next(entrys);
        PassCardDetailAcitivity detail = open(opened, PassCardDetailAcitivity.class);
        tap(detail.findViewById(R.id.have_left));
        // Confirms marking the car as left; the detail then finishes.
        yes(detail);
        StandIn.await(detail::isFinishing);
        // The detail returns a cancelled result with no data, and the list still reloads down to
        // two cars.
        shadowOf(entrys).receiveResult(opened, Activity.RESULT_CANCELED, null);
        StandIn.await(() -> rows(cars(entrys)) == 2);
    }

    @Test
    public void j59AnExitPassIsIssuedWithTheChosenTags() {
        EntrysActivity entrys = entrys();
        // The second car has no exit pass yet, so its row offers the issue action.
        tap(text(row(cars(entrys), 1), "发放出门单"));
        Intent opened = next(entrys);
        PasscardVerifyActivity verify = open(opened, PasscardVerifyActivity.class);
        EditText car = verify.findViewById(R.id.comment_edit);
        assertEquals("粤A56789", car.getText().toString());
        car.setText("");
        // With the plate cleared, sending shows the hint in the field's label instead of leaving.
        tap(verify.findViewById(R.id.send_btn));
        assertEquals("请输入车辆信息", ((TextView) verify.findViewById(R.id.car_edit_behind)).getText().toString());
        car.setText("粤A56789");
        // Lets the retyped plate settle before the services are chosen.
        StandIn.await(() -> true);

        tap(verify.findViewById(R.id.service_txt));
        Intent chooser = next(verify);
        ChooseServiceAcitivity choose = open(chooser, ChooseServiceAcitivity.class);
        // The tag's text sits inside a clickable parent, which is what gets tapped.
        tap((View) text(choose, "wash").getParent());
        tap(text(choose, "完成"));
        // Result code 0 is RESULT_CANCELED, yet the services text updates, so the verify screen
        // reads the returned data whatever the code.
        shadowOf(verify).receiveResult(chooser, 0, shadowOf(choose).getResultIntent());
        assertEquals(" maintain wash", ((TextView) verify.findViewById(R.id.service_txt)).getText().toString());

        tap(verify.findViewById(R.id.send_btn));
        StandIn.await(verify::isFinishing);
        shadowOf(entrys).receiveResult(opened, Activity.RESULT_OK, null);
        // After the OK result, the row's button changes to the cancel label.
        StandIn.await(() -> text(row(cars(entrys), 1), "取消出门单") != null);
    }

    @Test
    public void j60AnExitPassIsCancelled() {
        EntrysActivity entrys = entrys();
        // The first car already has a pass, so its row offers cancel; afterwards it offers to
        // issue one again.
        tap(text(row(cars(entrys), 0), "取消出门单"));
        awaitToast("出门单已取消");
        StandIn.await(() -> text(row(cars(entrys), 0), "发放出门单") != null);
    }

    @Test
    public void j61PrintingAPassWithoutAPrinterOpensPrinterSettings() {
        EntrysActivity entrys = entrys();
        tap(row(cars(entrys), 0));
        PassCardDetailAcitivity detail = open(next(entrys), PassCardDetailAcitivity.class);
        tap(text(detail, "打印出门单"));
        // With no printer set up, confirming the print dialog opens the printer settings.
        yes(detail);
        open(next(detail), PrinterSettingActivity.class);
    }

    @Test
    public void j62PendingPassesAreApprovedOrTurnedDown() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        Screens.tap(home.findViewById(R.id.action_financial_linear));
        Activity finance = open(next(home), WrapActivity.class);
        StandIn.await(() -> finance.findViewById(R.id.pass_card) != null);
        tap(finance.findViewById(R.id.pass_card));
        PassCardActivity passes = open(next(finance), PassCardActivity.class);
        ListView list = passes.findViewById(R.id.passcard_list);
        // the screen loads again 100 ms after it opens, first clearing the list: wait for that load
        ShadowSystemClock.advanceBy(Duration.ofMillis(100));
        View[] pass = {null};
        // loadGeneration > 0 means the delayed reload has run, so the rows counted are not the
        // ones it clears; the approve button of row 0 is caught in pass[0] inside the same check.
        StandIn.await(() -> passes.loadGeneration > 0 && rows(list) >= 2 && list.getChildCount() > 1
                && (pass[0] = list.getChildAt(0).findViewById(R.id.card_pass)) != null && pass[0].isShown());
        tap(pass[0]);
        // has_pass sits in the same parent as the approve button; it becoming visible marks the
        // approval.
        View passed = ((View) pass[0].getParent()).findViewById(R.id.has_pass);
        StandIn.await(() -> passed.getVisibility() == View.VISIBLE);
        int listed = rows(list);
        // Child 0 of row 1's second inner group turns the pass down, and the list shrinks by one.
        tap(((ViewGroup) ((ViewGroup) row(list, 1)).getChildAt(1)).getChildAt(0));
        StandIn.await(() -> rows(list) == listed - 1);
        // A forced reload then finds no pending passes, so both shown passes were handled.
        passes.refreshPassCards();
        StandIn.await(() -> rows(list) == 0);
    }

    @Test
    public void j63TheGateOpens() {
        // Menu item 2 opens a gate screen with one listed door.
        EntrysDeviceActivity doors = devices(2, 1);
        ListView list = doors.findViewById(R.id.device_lv);
        tap(text(row(list, 0), "开门"));
        yes(doors);
        awaitToast("已开门");
    }

    @Test
    public void j64ADeviceIsBoundByItsCodeAndTakesAPhoto() {
        EntrysDeviceActivity devices = devices(3, 2);
        ListView list = devices.findViewById(R.id.device_lv);
        tap(text(devices, "添加设备"));
        Intent scan = next(devices);
        // The scan result is faked on the same request intent twice: the first code is refused
        // with a toast, the second binds a device.
        shadowOf(devices).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("scancode", "GATE-002_0000|"));
        awaitToast("the device is bound already or the code is wrong");
        shadowOf(devices).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("scancode", "GATE-002_9753|"));
        awaitToast("成功绑定设备");
        // The bound device is added to the list, taking it from two rows to three.
        StandIn.await(() -> rows(list) == 3);

        tap(text(row(list, 0), "详情"));
        EntrysDeviceDetailActivity detail = open(next(devices), EntrysDeviceDetailActivity.class);
        tap(detail.findViewById(R.id.more_operations));
        // Sheet item 1 of more operations, once confirmed, shows a fragment tagged my dialog that
        // holds the photo.
        pick(R.id.list, 1);
        yes(detail);
        StandIn.await(() -> detail.getSupportFragmentManager().findFragmentByTag("my dialog") != null);
        View photo = detail.getSupportFragmentManager().findFragmentByTag("my dialog").getView();
        assertNotNull(((ImageView) photo.findViewById(R.id.pic)).getDrawable());
    }

    @Test
    public void j64ADeviceIsEditedThenUnbound() {
        EntrysDeviceActivity devices = devices(3, 2);
        ListView list = devices.findViewById(R.id.device_lv);
        tap(text(row(list, 0), "编辑"));
        Intent opened = next(devices);
        EntrysDeviceEditActivity edit = open(opened, EntrysDeviceEditActivity.class);
        ((EditText) edit.findViewById(R.id.device_name_edit)).setText("East gate");
        // The rename is saved; the list then reloads after the OK result and shows the new name.
        tap(edit.findViewById(R.id.confirm));
        StandIn.await(edit::isFinishing);
        shadowOf(devices).receiveResult(opened, Activity.RESULT_OK, null);
        StandIn.await(() -> text(row(list, 0), "East gate") != null);

        tap(text(row(list, 0), "详情"));
        opened = next(devices);
        EntrysDeviceDetailActivity detail = open(opened, EntrysDeviceDetailActivity.class);
        tap(detail.findViewById(R.id.delete_device));
        // the code gives this dialog's message and buttons no words (blanked): its "yes" is pressed unseen
        yesButton(detail).performClick();
        // Waits for the dialog to close before the cancelled result makes the list reload down to
        // one device.
        StandIn.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        shadowOf(devices).receiveResult(opened, Activity.RESULT_CANCELED, null);
        StandIn.await(() -> rows(list) == 1);
    }

    @Test
    public void j65ParkingFeesAreSearchedByPlateAndPrintAsksForAPrinter() {
        // Menu item 1 opens the parking fees in a WrapActivity.
        Activity fees = open(menu(entrys(), 1), WrapActivity.class);
        ListView list = fees.findViewById(R.id.list_view);
        StandIn.await(() -> rows(list) == 3);
        EditText search = fees.findViewById(R.id.tagsEditText);
        search.setText("C1");
        // The search runs from the editor's search action, with the field set as the current
        // focus.
        shadowOf(fees).setCurrentFocus(search);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StandIn.await(() -> rows(list) == 1);
        tap(text(row(list, 0), "打印小票"));
        open(next(fees), PrinterSettingActivity.class);
    }

    @Test
    public void j66StaffCarsAreAddedAndDeleted() {
        StaffCarManageAcitivity cars = fromMe(R.id.profile_staff_car, StaffCarManageAcitivity.class);
        RecyclerView list = cars.findViewById(R.id.recycler_view);
        StandIn.await(() -> rows(list) == 1);

        tap(text(cars, "添加车辆"));
        Intent opened = next(cars);
        AddStaffCarAcitivity add = open(opened, AddStaffCarAcitivity.class);
        // Waits until the car type field holds its loaded default.
        StandIn.await(() -> "Sedan".equals(((EditText) add.findViewById(R.id.car_type_edit)).getText().toString()));
        tap(add.findViewById(R.id.add_staff_car));
        // After a save attempt with no name, the name label gets a left drawable and the screen
        // stays open.
        StandIn.await(() -> true);
        assertNotNull(((TextView) add.findViewById(R.id.name_edit_behind)).getCompoundDrawables()[0]);
        assertFalse(add.isFinishing());
        ((EditText) add.findViewById(R.id.name_edit)).setText(" Zhang Min ");
        ((EditText) add.findViewById(R.id.car_no_edit)).setText("粤B66666");
        tap(add.findViewById(R.id.add_staff_car));
        StandIn.await(add::isFinishing);
        shadowOf(cars).receiveResult(opened, Activity.RESULT_OK, null);
        // After the OK result the list reloads and holds the new car as well.
        StandIn.await(() -> rows(list) == 2);

        StandIn.await(() -> text(list, "删除") != null);
        tap(text(list, "删除"));
        yes(cars);
        // The toast names a different plate than the one just added, so the first delete button
        // found belongs to the car that was there before.
        awaitToast("已删除车辆粤B88888");
        StandIn.await(() -> rows(list) == 1);
    }
}
