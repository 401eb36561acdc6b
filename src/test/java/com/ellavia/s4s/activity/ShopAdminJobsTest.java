/*
 * Exercises the manager's shop administration screens: the shop's information, adding a staff
 * member with a photo, and the man-hour slots. A manager is logged in before every test, and each
 * screen is reached through Screens.fromMe. Changes are made through input dialogs and the custom
 * action bar's right text. Results are then checked by reading them back with
 * AccountManager.syncProfile or ApiImpl, or by opening the screen again. Activity results that
 * Robolectric does not route between activities are handed over with receiveResult.
 */
package com.ellavia.s4s.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.account.AccountManager;
import com.ellavia.s4s.account.User;
import com.ellavia.s4s.entity.ShopUser;
import com.ellavia.s4s.network.ApiImpl;
import com.ellavia.s4s.network.ProgressSubscriber;
import com.ellavia.testsupport.Screens;
import com.ellavia.testsupport.StandIn;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowEnvironment;

/** J67 shop information, J68 staff with role, permissions and avatar, J69 man-hour slots. */
@RunWith(RobolectricTestRunner.class)
public class ShopAdminJobsTest {

    @Rule
    public StandIn standIn = new StandIn();

    @Before
    public void logIn() {
        // This runs before each test, so every fromMe call opens its screen for a logged-in
        // manager.
        standIn.login(RuntimeEnvironment.getApplication(), StandIn.MANAGER);
    }

    private static TextView action(Activity activity) {
        // What this text does depends on the screen and its mode. On the shop and slot screens the
        // first tap enters editing and the next one saves, and on the slot list it opens the add
        // screen.
        return activity.findViewById(R.id.custom_actionbar_right_txt);
    }

    @Test
    public void managerEditsTheShopPhoneAndAMalformedOneIsRefused() {
        MasterShopManageActivity shop = Screens.fromMe(R.id.profile_shop_manage, MasterShopManageActivity.class);
        TextView phone = shop.findViewById(R.id.shop_phone_number);
        assertEquals("020-88000001", phone.getText().toString());
        // This first tap switches the shop screen into editing, so the phone row becomes editable.
        Screens.tap(action(shop));
        Screens.tap(shop.findViewById(R.id.linearLayout_shop_phone));
        // Seven digits are refused with the set-phone toast, and the displayed number stays the
        // same.
        Screens.typeInDialog(shop, "eidt_phone", "8800001");
        Screens.awaitToast(shop.getString(R.string.set_phone_number));
        assertEquals("020-88000001", phone.getText().toString());

        Screens.tap(shop.findViewById(R.id.linearLayout_shop_phone));
        // Eleven digits are accepted and kept until the save below.
        Screens.typeInDialog(shop, "eidt_phone", "02088000009");
        // Saving must not alter the manager's permissions, so they are noted before the save and
        // compared after it.
        ShopUser manager = shop.findShopUser(AccountManager.getInstance().getUser().getShopId());
        String permissions = manager.getPermissions();
        Screens.tap(action(shop));
        Screens.awaitToast("店铺信息已保存");
        assertEquals(permissions, manager.getPermissions());
        // The anonymous subscriber can only write into an effectively final holder, so a
        // one-element array carries the result out.
        User[] fresh = {null};
        AccountManager.getInstance().syncProfile(new ProgressSubscriber<User>(shop, false) {
            @Override
            protected void _onNext(User user) {
                fresh[0] = user;
            }

            @Override
            protected void _onError(int code, String message) {
            }
        });
        StandIn.await(() -> fresh[0] != null);
        // The phone is read from the server's profile, not from the screen, so this proves the
        // save reached the server.
        assertEquals("02088000009", fresh[0].getShopUsers().get(0).getShop().getTel());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void managerAddsAStaffMemberWithRolePermissionAndCroppedPhoto() throws IOException {
        // Storage is reported as mounted for code that checks Environment before handling the
        // photo.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        // An empty file is enough; only its path is handed on by the cursor.
        new FileOutputStream(photo).close();
        // Whatever is asked of it, the cursor answers with one row whose column 0 holds the
        // photo's path, as a gallery lookup for the picked URI would.
        BaseCursor picked = new BaseCursor() {
            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public int getColumnIndex(String column) {
                return 0;
            }

            @Override
            public String getString(int column) {
                return photo.getPath();
            }

            @Override
            public void close() {
            }
        };
        Uri gallery = Uri.parse("content://gallery/images/1");
        MasterShopAddStaffsActivity add = Screens.fromMe(R.id.profile_staff, MasterShopAddStaffsActivity.class);
        // The cursor is registered for the gallery URI, so a query the screen makes for that URI
        // gets it.
        shadowOf(add.getContentResolver()).setCursor(gallery, picked);
        Screens.tap(add.findViewById(R.id.add_staffs_icon));
        // Gives the photo dialog a turn on the main looper to appear before its list is used.
        StandIn.await(() -> true);
        ((ListView) add.getFragmentManager().findFragmentByTag("Photo Dialog").getView()).performItemClick(null, 0, 0);
        // Returns the gallery URI as the picker's result, and the screen responds by starting a
        // crop.
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(gallery));
        Intent crop = shadowOf(add).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop hands back its bitmap under "data", and the screen then uploads it.
        shadowOf(add).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        // The avatar path becomes an http address once the upload has finished.
        StandIn.await(() -> add.avatarPath != null && add.avatarPath.startsWith("http"));

        ((TextView) add.findViewById(R.id.staffs_name)).setText("Wu Hao");
        ((TextView) add.findViewById(R.id.staffs_phone)).setText("1390000002");
        // Each box is tapped with a looper turn after it, so every change is handled before the
        // next. The test expects these choices to save as role 3.
        for (int box : new int[] {R.id.radio_role2, R.id.radio_order_receiver0, R.id.radio_financial_management0}) {
            Screens.tap(add.findViewById(box));
            StandIn.await(() -> true);
        }
        // Picking these boxes brings up the financial setting toast.
        Screens.awaitToast(add.getString(R.string.finace_setting_control));
        // Ten digits are refused with the wrong-number toast, and the screen stays open.
        Screens.tap(action(add));
        Screens.awaitToast(add.getString(R.string.phone_number_notright));
        ((TextView) add.findViewById(R.id.staffs_phone)).setText("13900000021");
        Screens.tap(action(add));
        // Eleven digits pass, and a successful save finishes the screen.
        StandIn.await(add::isFinishing);

        // Java cannot create a generic array, so a raw one is used as the result holder.
        List<ShopUser>[] staff = new List[1];
        ApiImpl.instance().getStaffByPermission("7", new ProgressSubscriber<List<ShopUser>>(add, false) {
            @Override
            protected void _onNext(List<ShopUser> list) {
                staff[0] = list;
            }

            @Override
            protected void _onError(int code, String message) {
            }
        });
        StandIn.await(() -> staff[0] != null);
        // The new staff member is expected last in the list the server returns for permission "7".
        ShopUser added = staff[0].get(staff[0].size() - 1);
        assertEquals("Wu Hao", added.getUser().getName());
        assertEquals(3, added.getRole());
        // The saved avatar must be the address the upload produced.
        assertEquals(add.avatarPath, added.getUser().getAvatarUrl());
    }

    private static ListView workDays(MasterShopAppointmentActivity appointments) {
        // The slot list is inflated after setup, so the test waits for the view first.
        StandIn.await(() -> appointments.findViewById(R.id.manhour_listview) != null);
        return appointments.findViewById(R.id.manhour_listview);
    }

    private static String count(ListView list, int row) {
        // A fresh row built with no recycled view shows the adapter's current data, whatever is on
        // screen.
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.manhour_item_number)).getText().toString();
    }

    /** Saves the slot and hands its result back to the slots screen, as the system would. */
    private static void save(MasterShopAppointmentActivity appointments, Intent request, AddAppointmentActivity slot) {
        // The save tap finishes the slot screen, and its result code and intent are then copied to
        // the list screen.
        Screens.tap(action(slot));
        StandIn.await(slot::isFinishing);
        shadowOf(appointments).receiveResult(request, shadowOf(slot).getResultCode(), shadowOf(slot).getResultIntent());
    }

    @Test
    public void managerChangesTheSeatsOfAWorkDaySlot() {
        MasterShopAppointmentActivity appointments = Screens.fromMe(R.id.profile_manhour, MasterShopAppointmentActivity.class);
        ListView list = workDays(appointments);
        assertEquals(2, list.getAdapter().getCount());
        // Clicking a row starts the edit screen, whose intent carries the slot's extras.
        list.performItemClick(null, 0, 0);
        Intent edit = shadowOf(appointments).getNextStartedActivity();
        // Robolectric does not start activities, so the edit screen is built from the captured
        // intent.
        AddAppointmentActivity slot = Robolectric.buildActivity(AddAppointmentActivity.class, edit).setup().get();
        // Enters editing before the seats row can be changed.
        Screens.tap(action(slot));
        Screens.tap(slot.findViewById(R.id.linearlayout_work_location));
        Screens.typeInDialog(slot, "editPicker", "8");
        save(appointments, edit, slot);
        // Editing must not add a row; the count stays at 2.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("8", count(list, 0));
        // One looper turn lets the list redraw, so the on-screen row is checked as well as the
        // adapter.
        StandIn.await(() -> true);
        assertEquals("8", ((TextView) list.getChildAt(0).findViewById(R.id.manhour_item_number)).getText().toString());
        list.performItemClick(null, 0, 0);
        Intent second = shadowOf(appointments).getNextStartedActivity();
        assertEquals(edit.getIntExtra("mid", 0), second.getIntExtra("mid", 0));
        // The defaults differ, 0 against -1, so two intents that both lack "type" cannot compare
        // equal.
        assertEquals(edit.getIntExtra("type", 0), second.getIntExtra("type", -1));
        slot = Robolectric.buildActivity(AddAppointmentActivity.class, second).setup().get();
        Screens.tap(action(slot));
        Screens.tap(slot.findViewById(R.id.linearlayout_work_location));
        Screens.typeInDialog(slot, "editPicker", "7");
        save(appointments, second, slot);
        assertEquals("7", count(list, 0));

        // A new screen loads again from the server, so 7 here proves the second edit was saved.
        ListView again = workDays(Robolectric.setupActivity(MasterShopAppointmentActivity.class));
        assertEquals(2, again.getAdapter().getCount());
        assertEquals("7", count(again, 0));
    }
    @Test
    public void managerAddsAWorkDaySlotWithTypedTimes() {
        MasterShopAppointmentActivity appointments = Screens.fromMe(R.id.profile_manhour, MasterShopAppointmentActivity.class);
        ListView list = workDays(appointments);
        // On the list screen the action text opens the add screen.
        Screens.tap(action(appointments));
        Intent add = shadowOf(appointments).getNextStartedActivity();
        AddAppointmentActivity slot = Robolectric.buildActivity(AddAppointmentActivity.class, add).setup().get();
        ((TextView) slot.findViewById(R.id.appoint_time_fromtime)).setText("13:00");
        ((TextView) slot.findViewById(R.id.appoint_time_totime)).setText("17:00");
        Screens.tap(slot.findViewById(R.id.linearlayout_work_location));
        Screens.typeInDialog(slot, "editPicker", "4");
        Screens.tap(slot.findViewById(R.id.linearlayout_appoint_discount));
        Screens.typeInDialog(slot, "editPicker", "0.9");
        save(appointments, add, slot);
        // Adding a slot grows the list from 2 to 3 rows, with the new slot last.
        assertEquals(3, list.getAdapter().getCount());
        list.performItemClick(null, 2, 0);
        // Clicking the new row reveals the slot id it was given, for comparison after reopening.
        int added = shadowOf(appointments).getNextStartedActivity().getIntExtra("mid", 0);

        MasterShopAppointmentActivity reopened = Robolectric.setupActivity(MasterShopAppointmentActivity.class);
        ListView again = workDays(reopened);
        assertEquals(3, again.getAdapter().getCount());
        assertEquals("4", count(again, 2));
        again.performItemClick(null, 2, 0);
        // The reopened list must give the same id at row 2, so the slot was stored and not only
        // shown.
        assertEquals(added, shadowOf(reopened).getNextStartedActivity().getIntExtra("mid", 0));
    }
}
