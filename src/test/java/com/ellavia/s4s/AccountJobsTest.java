/*
 * Robolectric tests that drive the account and settings screens end to end. They cover WeChat and
 * Alipay login with a one-time phone binding, a scanned web login code, switching shop, editing
 * the avatar, nickname and gender, SMS, push and quiet-hours settings, the version download, the
 * privacy page, clearing the cache, calling the hotline, and printing a receipt over Bluetooth.
 * Each test starts logged in as StandIn.MANAGER, taps views, and uses StandIn.await to wait for
 * asynchronous answers. Many tests check that a change was stored by calling standIn.login again
 * and reading AccountManager's user. The nested AlipayAuth shadow returns a preset Alipay answer
 * once, and MediaScan answers the media store calls made while the camera file is handled.
 */
package com.ellavia.s4s;

import static com.ellavia.testsupport.Screens.awaitToast;
import static com.ellavia.testsupport.Screens.next;
import static com.ellavia.testsupport.Screens.open;
import static com.ellavia.testsupport.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.app.DialogFragment;
import android.app.DownloadManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import com.ellavia.S4SFinancialClient.R;
import com.ellavia.S4SFinancialClient.wxapi.WXEntryActivity;
import com.ellavia.s4s.account.AccountManager;
import com.ellavia.s4s.account.User;
import com.ellavia.s4s.activity.FunWebViewActivity;
import com.ellavia.s4s.activity.HomeActivity;
import com.ellavia.s4s.activity.MyLoginActivity;
import com.ellavia.s4s.activity.PersonInfoActivity;
import com.ellavia.s4s.activity.PrinterSettingActivity;
import com.ellavia.s4s.activity.SettingActivity;
import com.ellavia.s4s.activity.SwitchShopAcitivity;
import com.ellavia.s4s.activity.VersionActivity;
import com.ellavia.s4s.activity.WrapActivity;
import com.ellavia.s4s.databinding.ItemSwitchShopBinding;
import com.ellavia.s4s.entity.FeeRecord;
import com.ellavia.s4s.entity.MainInterfaceData;
import com.ellavia.s4s.fragment.QrcodeLoginFragment;
import com.ellavia.s4s.network.ProgressSubscriber;
import com.ellavia.s4s.util.ActivityWindowHelper;
import com.ellavia.sloth.app.prefs.SharedPrefsHelper;
import com.ellavia.testsupport.StandIn;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import eu.janmuller.android.simplecropimage.CropImage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

/** J03, J04, J06–J15: logging in through WeChat and Alipay, the "me" rows and settings. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * JUnit only applies a rule held in a public field; the tests use its login and requestCode
     * instance methods.
     */
    @Rule
    public StandIn standIn = new StandIn();

    /**
     * The Robolectric application, shared by every test for preferences, broadcasts and logins.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void logIn() {
        // Runs before each test, so every test begins with the manager's user loaded in
        // AccountManager.
        standIn.login(app, StandIn.MANAGER);
    }


    private static String text(Activity activity, int id) {
        // Throws ClassCastException if the id is not a TextView, and NullPointerException if the
        // id is not in the activity's layout.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The dialog fragment shown under tag, once it has its view. */
    private static View dialog(Activity activity, String tag) {
        // This await's condition holds at once; it gives StandIn.await one pass before the
        // fragment is looked up.
        StandIn.await(() -> true);
        // A one-element array lets the lambda below store the fragment it finds, because a
        // captured local variable must stay effectively final.
        DialogFragment[] shown = {null};
        // Both checks are needed: a fragment can be added under the tag before onCreateView has
        // run, and until then getView returns null.
        StandIn.await(() -> (shown[0] = (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag)) != null
                && shown[0].getView() != null);
        return shown[0].getView();
    }

    private static void pick(Activity activity, String tag, int position) {
        // Works only for dialogs whose fragment root is itself a ListView; any other root fails
        // the cast.
        ListView list = (ListView) dialog(activity, tag);
        // getChildAt counts laid-out children, so the position must be a visible row; the id
        // passed is the position too, so position 1 clicks the second row with id 1.
        list.performItemClick(list.getChildAt(position), position, position);
    }

    /** WeChat's answer to the login request, delivered the way the SDK's channel delivers it. */
    private void weChatAnswers(String code) {
        // The response carries only the login code; the login screen reacts to whatever the code
        // is.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.bundle = new Bundle();
        // The response writes its fields into the bundle that MMessageActV2 sends, followed by the
        // token entry the receiving side expects.
        resp.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        // Sending starts an activity in this app's package, so the answer is fetched back from the
        // application's started activities instead of an activity's shadow.
        MMessageActV2.send(app, args);
        open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), WXEntryActivity.class);
    }

    /**
     * A sign-in service's answer for an identity with no phone bound: the login screen asks for one,
     * binds it, and the next same answer logs straight in.
     */
    private void bindsAPhoneOnceThenLogsStraightIn(String askForPhone, Consumer<MyLoginActivity> serviceAnswers) {
        // Logging out first makes the login screen start with no user, so the answer goes through
        // the third-party path.
        AccountManager.getInstance().logout(app);
        MyLoginActivity login = Robolectric.setupActivity(MyLoginActivity.class);
        serviceAnswers.accept(login);
        // An identity with no bound phone makes the screen show this exact toast; any other text
        // fails the test.
        awaitToast(askForPhone);
        // login screens left open by earlier tests hear the same answer and may ask first: wait for this one's
        StandIn.await(() -> ReflectionHelpers.getField(login, "thirdUserId") != null);
        ((EditText) login.findViewById(R.id.login_phone)).setText(StandIn.MANAGER);
        ((EditText) login.findViewById(R.id.login_code)).setText(standIn.requestCode(login, StandIn.MANAGER));
        // Submitting the phone and the requested code binds the identity; HomeActivity must be the
        // next activity started.
        tap(login.findViewById(R.id.login_submit));
        assertEquals(HomeActivity.class.getName(), next(login).getComponent().getClassName());

        // Second round, with a fresh logout and screen: the same answer must now log in without
        // asking for a phone.
        AccountManager.getInstance().logout(app);
        MyLoginActivity again = Robolectric.setupActivity(MyLoginActivity.class);
        serviceAnswers.accept(again);
        assertEquals(HomeActivity.class.getName(), next(again).getComponent().getClassName());
        // The logged-in account is the phone bound in the first round, which shows the binding was
        // kept.
        assertEquals(StandIn.MANAGER, AccountManager.getInstance().getUser().getAccount());
    }

    @Test
    public void weChatLoginBindsAPhoneOnceThenLogsStraightIn() {
        // The lambda ignores its screen argument, because WeChat's answer goes through the
        // application and not through a given activity.
        bindsAPhoneOnceThenLogsStraightIn("您的微信帐号还没有绑定手机号，请先填入手机号，完成绑定登录",
                screen -> weChatAnswers("wx-openid-7"));
    }

    /** Taps the Alipay button, and Alipay's SDK gives that answer in its own form. */
    private static void alipayAnswers(MyLoginActivity login, String resultStatus, String result) {
        // The map has the keys resultStatus, result and memo, the form Alipay's SDK returns, and
        // AlipayAuth.authorize hands it back.
        Map<String, String> answer = new HashMap<>();
        answer.put("resultStatus", resultStatus);
        answer.put("result", result);
        answer.put("memo", "");
        // AlipayAuth clears this after one read, so each tap consumes exactly the answer set just
        // before it.
        AlipayAuth.answer = answer;
        tap(login.findViewById(R.id.login_alipay_btn));
        // The answer turns null only once authorize has been called, which proves the tap reached
        // the sign-in call.
        StandIn.await(() -> AlipayAuth.answer == null);
        // One more await pass, so that work queued after the answer is handled before the caller
        // asserts.
        StandIn.await(() -> true);
    }

    @Test
    @Config(shadows = AlipayAuth.class)
    public void alipayLoginBindsAPhoneOnceThenLogsStraightInAndACancelDoesNothing() {
        // The first answer, with status 6001, must leave no toast and start no activity.
        AccountManager.getInstance().logout(app);
        MyLoginActivity login = Robolectric.setupActivity(MyLoginActivity.class);
        alipayAnswers(login, "6001", "");
        assertNull(ShadowToast.getLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());

        // Then the full bind-and-relogin flow runs with status 9000 and a result string that
        // carries an auth code and user id.
        bindsAPhoneOnceThenLogsStraightIn("您的支付宝帐号还没有绑定手机号，请先填入手机号，完成绑定登录", screen -> alipayAnswers(screen,
                "9000", "success=true&result_code=200&auth_code=ali-auth-7&user_id=2088000000000007"));
    }

    @Test
    public void scannedWebLoginCodeIsConfirmedAndAnExpiredOneRefused() {
        // the second scan of the code the web console shows finds it used: 2 is logged in, 3 the error
        for (int result : new int[]{2, 3}) {
            // WrapActivity hosts the fragment named in the "class" extra; the same barcode is used
            // in both rounds, so the second round depends on the first having used it.
            Intent intent = new Intent(app, WrapActivity.class)
                    .putExtra("class", QrcodeLoginFragment.class.getCanonicalName())
                    .putExtra("barcode", "s4s-web-login-7f3a");
            WrapActivity wrap = Robolectric.buildActivity(WrapActivity.class, intent).setup().get();
            tap(wrap.findViewById(R.id.login));
            StandIn.await(wrap::isFinishing);
            // Result 2 is expected on the first pass and 3 on the second.
            assertEquals(result, shadowOf(wrap).getResultCode());
        }
    }

    @Test
    public void switchingShopIsSavedOnTheServer() {
        // The shop active before the switch, used to choose a different row.
        int before = AccountManager.getInstance().getShopId();
        SwitchShopAcitivity switcher = Robolectric.setupActivity(SwitchShopAcitivity.class);
        RecyclerView list = switcher.findViewById(R.id.recycler_view);
        // The shop list must hold exactly two rows for the choice below to pick the other shop.
        StandIn.await(() -> list.getChildCount() == 2);
        View other = list.getChildAt(0);
        // Each row's tag holds its data binding, which gives the row's shop; if row 0 is the
        // current shop, row 1 is used instead.
        if (((ItemSwitchShopBinding) other.getTag()).getShop().getId() == before) {
            other = list.getChildAt(1);
        }
        int after = ((ItemSwitchShopBinding) other.getTag()).getShop().getId();
        // Tapping a row saves the choice and finishes the screen; the test waits for the finish
        // before reading the preference.
        tap(other);
        StandIn.await(switcher::isFinishing);
        assertEquals(after, SharedPrefsHelper.getInstance(app).getInt("pref_id_default_shop", -1));
        // A fresh login must also come back with the chosen shop.
        standIn.login(app, StandIn.MANAGER);
        assertEquals(after, AccountManager.getInstance().getShopId());
    }

    /** The shop a login takes from the saved default stays chosen when the profile is synced. */
    @Test
    public void aSyncedProfileKeepsTheShopTheLoginChose() {
        // Picks a shop id that is not the current one: current 1 gives 2, and any other current
        // id, such as 5, gives 1.
        int other = AccountManager.getInstance().getShopId() == 1 ? 2 : 1;
        SharedPrefsHelper.getInstance(app).putInt("pref_id_default_shop", other);
        // The login reads the saved default, so the other shop becomes active.
        standIn.login(app, StandIn.MANAGER);
        assertEquals(other, AccountManager.getInstance().getShopId());
        // Syncs the profile through a ProgressSubscriber that StandIn.succeed supplies; afterwards
        // the shop must still be the one the login chose.
        StandIn.succeed(app, (ProgressSubscriber<User> answer) -> AccountManager.getInstance().syncProfile(answer));
        assertEquals(other, AccountManager.getInstance().getShopId());
    }

    @Test
    public void avatarTakenCroppedAndUploaded() throws Exception {
        // The external storage is mounted so that the camera's output file has a usable path.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers MediaScan under the media store authority, so calls made to the media store
        // are answered.
        Robolectric.setupContentProvider(MediaScan.class, MediaStore.AUTHORITY);
        PersonInfoActivity person = Robolectric.setupActivity(PersonInfoActivity.class);
        tap(person.findViewById(R.id.person_avatar_row));
        // Row 1 of the photo dialog is the choice that starts the camera intent taken just below.
        pick(person, "Photo Dialog", 1);
        Intent camera = next(person);
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Plays the camera: it writes an 80 by 60 PNG to the file named in EXTRA_OUTPUT, then
        // returns RESULT_OK with no data.
        try (FileOutputStream out = new FileOutputStream(photo.getPath())) {
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(person).receiveResult(camera, Activity.RESULT_OK, null);

        // After the photo, the person screen starts a crop request; CropImage is built directly
        // from that intent.
        Intent cropRequest = next(person);
        CropImage crop = Robolectric.buildActivity(CropImage.class, cropRequest).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) crop.findViewById(android.R.id.content)).getChildAt(0);
        // The crop screen's button is found by position: the second child of the second child of
        // the content root.
        tap(((ViewGroup) root.getChildAt(1)).getChildAt(1));
        // The crop screen's result intent is passed back to the person screen, which then uploads
        // the image.
        shadowOf(person).receiveResult(cropRequest, Activity.RESULT_OK, shadowOf(crop).getResultIntent());

        // String.valueOf turns a missing avatar URL into the text "null", so the wait keeps
        // polling until the upload has set the URL.
        StandIn.await(() -> String.valueOf(AccountManager.getInstance().getUser().getAvatarUrl()).contains("/pic/upload"));
        // Logging in again confirms that the server kept the uploaded avatar.
        standIn.login(app, StandIn.MANAGER);
        assertTrue(AccountManager.getInstance().getUser().getAvatarUrl().contains("/pic/upload"));
    }

    @Test
    public void emptyNicknameIsRefusedAndNewNicknameAndGenderAreSaved() {
        PersonInfoActivity person = Robolectric.setupActivity(PersonInfoActivity.class);
        String old = text(person, R.id.nickname);
        // Blank first, then a real name. The check at the top of the second pass proves the blank
        // name left the nickname unchanged.
        for (String nick : new String[]{"  ", "小李"}) {
            assertEquals(old, AccountManager.getInstance().getUser().getNickName());
            tap(person.findViewById(R.id.person_nick_row));
            View edit = dialog(person, "Relation edit etdialog");
            ((EditText) edit.findViewById(R.id.dialog_custom_edit)).setText(nick);
            tap(edit.findViewById(R.id.dialog_custom_yes));
        }
        StandIn.await(() -> "小李".equals(text(person, R.id.nickname)));
        tap(person.findViewById(R.id.person_gender_row));
        pick(person, "Gender Dialog", 1);
        // Row 1 of the gender dialog shows 女 on the screen and is stored as sex 0, as asserted
        // after the relogin.
        StandIn.await(() -> "女".equals(text(person, R.id.sex)));

        standIn.login(app, StandIn.MANAGER);
        assertEquals("小李", AccountManager.getInstance().getUser().getNickName());
        assertEquals(0, AccountManager.getInstance().getUser().getSex());
    }

    @Test
    public void smsNotificationsTurnOffOnTheServer() {
        SettingActivity setting = Robolectric.setupActivity(SettingActivity.class);
        View sms = setting.findViewById(R.id.swipe_switch);
        // SMS notices start switched on (selected) for the manager; turning them off must set
        // stopMsg on the server's user.
        assertTrue(sms.isSelected());
        tap(sms);
        StandIn.await(() -> !sms.isSelected());
        standIn.login(app, StandIn.MANAGER);
        assertTrue(AccountManager.getInstance().getUser().isStopMsg());
    }

    @Test
    public void pushTurnsOffAndQuietHoursAreHandedToPushAndKept() {
        SettingActivity setting = Robolectric.setupActivity(SettingActivity.class);
        ToggleButton push = setting.findViewById(R.id.push_switch);
        // Turning push off writes push_stopped to the "jpush" preferences and hides the
        // quiet-hours row.
        tap(push);
        assertTrue(app.getSharedPreferences("jpush", 0).getBoolean("push_stopped", false));
        assertEquals(View.GONE, setting.findViewById(R.id.slient_time).getVisibility());
        // The second tap turns push back on, so the quiet-hours row can be tapped.
        tap(push);

        tap(setting.findViewById(R.id.slient_time));
        DialogFragment[] picker = {null};
        // The same array-in-lambda capture as in dialog(), but here the wait is only for the
        // fragment to exist, because its Dialog is used instead of its view.
        StandIn.await(() -> (picker[0] = (DialogFragment) setting.getFragmentManager().findFragmentByTag("Timepickerdialog")) != null);
        // The two TimePickers sit two levels under the alert's custom container: child 0 sets the
        // start time and child 1 the end time.
        ViewGroup pickers = (ViewGroup) ((ViewGroup) picker[0].getDialog().findViewById(android.R.id.custom)).getChildAt(0);
        pickers = (ViewGroup) pickers.getChildAt(0);
        ((TimePicker) pickers.getChildAt(0)).setCurrentHour(22);
        ((TimePicker) pickers.getChildAt(0)).setCurrentMinute(5);
        ((TimePicker) pickers.getChildAt(1)).setCurrentHour(7);
        ((TimePicker) pickers.getChildAt(1)).setCurrentMinute(30);
        tap(((AlertDialog) picker[0].getDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        // The row shows start and end as HH:mm joined by " - ", so 22:05 to 07:30 reads "22:05 -
        // 07:30".
        StandIn.await(() -> "22:05 - 07:30".equals(text(setting, R.id.slient_time_txt)));
        // The end hour, 7, is stored in the "jpush" preferences, and a newly created settings
        // screen shows the same range.
        assertEquals(7, app.getSharedPreferences("jpush", 0).getInt("silence_end_hour", -1));
        assertEquals("22:05 - 07:30", text(Robolectric.setupActivity(SettingActivity.class), R.id.slient_time_txt));
    }

    @Test
    public void newerVersionIsDownloadedAndInstalled() {
        Robolectric.setupActivity(SplashActivity.class);
        Robolectric.setupActivity(SplashActivity.class);
        // The settings screen is opened only after the splash screens have cached the main
        // interface data under "main_interface".
        StandIn.await(() -> SharedPrefsHelper.getInstance(app).getObject("main_interface", MainInterfaceData.class) != null);
        SettingActivity setting = Robolectric.setupActivity(SettingActivity.class);
        assertEquals("2.1.0", text(setting, R.id.version_number));
        tap(setting.findViewById(R.id.setting_check_version));
        VersionActivity version = open(next(setting), VersionActivity.class);
        tap(version.findViewById(R.id.version_updata));

        // Tapping update stores the DownloadManager id under apk_download_id; the default 0 is
        // only read if nothing was saved.
        long id = SharedPrefsHelper.getInstance(app).getLong("apk_download_id", 0);
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals("http://shop.example/app/s4s-financial-2.1.0.apk",
                shadowOf(shadowOf(downloads).getRequest(id)).getUri().toString());
        // Broadcasts completion for that id; the app then starts an install intent with the APK
        // MIME type.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        StandIn.await(() -> true);
        assertEquals("application/vnd.android.package-archive", next(version).getType());
    }

    @Test
    public void privacyStatementOpensTheShippedPage() throws Exception {
        SettingActivity setting = Robolectric.setupActivity(SettingActivity.class);
        tap(setting.findViewById(R.id.setting_person_info));
        FunWebViewActivity page = open(next(setting), FunWebViewActivity.class);
        // The page must load the bundled asset, and the asset must contain the privacy heading.
        String url = ((ShadowWebView) shadowOf(page.webView)).getLastLoadedUrl();
        assertEquals("file:///android_asset/protocol.html", url);
        try (InputStream in = app.getAssets().open("protocol.html")) {
            // The \A delimiter makes Scanner return the whole stream as one token.
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("隐私声明"));
        }
    }

    @Test
    public void cacheIsClearedAndTheHotlineCalled() throws Exception {
        File cached = new File(app.getCacheDir(), "image");
        // createNewFile returns true only when the file did not exist, so the test starts with a
        // fresh cache file.
        assertTrue(cached.createNewFile());
        SettingActivity setting = Robolectric.setupActivity(SettingActivity.class);
        tap(setting.findViewById(R.id.setting_clear_cache));
        assertFalse(cached.exists());

        StandIn.await(() -> true);
        tap(setting.findViewById(R.id.my_call));
        // This dialog lives in the support fragment manager, unlike those found through dialog(),
        // which uses the platform manager.
        StandIn.await(() -> setting.getSupportFragmentManager().findFragmentByTag("Phone Call Dialog") != null);
        tap(setting.getSupportFragmentManager().findFragmentByTag("Phone Call Dialog").getView()
                .findViewById(R.id.dialog_custom_yes));
        Intent call = next(setting);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // Confirming starts ACTION_CALL to the hotline string from resources, with the "tel:"
        // scheme.
        assertEquals("tel:" + setting.getString(R.string.account_hotline_number), call.getDataString());
    }

    @Test
    public void printerConnectedInSettingsReceivesThePrintedReceipt() throws Exception {
        // Bluetooth connect and scan permissions are granted and the adapter is enabled, so the
        // printer screen can discover and connect.
        shadowOf((Application) app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        SettingActivity setting = Robolectric.setupActivity(SettingActivity.class);
        tap(setting.findViewById(R.id.printer_layout));
        PrinterSettingActivity printer = open(next(setting), PrinterSettingActivity.class);
        tap(printer.findViewById(R.id.open_printer));
        BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(device).setName("Receipt printer");
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        // A bonded, named device is announced through ACTION_FOUND; the printer list must then
        // show exactly one row.
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        ListView list = printer.findViewById(R.id.printer_list);
        StandIn.await(() -> list.getChildCount() == 1);
        tap(list.getChildAt(0));
        // The settings screen shows this text once the tapped device is connected.
        StandIn.await(() -> "已连接蓝牙设备".equals(text(setting, R.id.printer)));

        // Gson accepts the unquoted names and single quotes here; the record carries plate 粤B12345
        // and a parking fee of 1500.
        MyApp.getAppComponent().printFeeRecord(new Gson().fromJson("{CarNo:'粤B12345',ParkingFee:1500}", FeeRecord.class));
        // The printed bytes are read from the output sink of the shadow socket made on the same
        // device.
        InputStream sink = shadowOf(device.createRfcommSocketToServiceRecord(UUID.randomUUID())).getOutputStreamSink();
        ByteArrayOutputStream got = new ByteArrayOutputStream();
        // The plate encoded as GBK and read back as ISO-8859-1 gives one char per byte, so it can
        // be found in the raw bytes read back the same way.
        String plate = new String("粤B12345".getBytes("GBK"), "ISO-8859-1");
        StandIn.await(() -> {
            try {
                // Drains whatever bytes are available on each poll; the bytes build up until the
                // plate appears.
                while (sink.available() > 0) {
                    got.write(sink.read());
                }
                return got.toString("ISO-8859-1").contains(plate);
            } catch (IOException e) {
                // The lambda cannot throw a checked IOException, so a read failure fails the test
                // instead.
                throw new AssertionError(e);
            }
        });
        // The output must begin with the two bytes ESC and '@'.
        assertTrue(got.toString("ISO-8859-1").startsWith("\u001b@"));
    }

    /**
     * Alipay's answer, in the SDK's form, to the helper's AuthTask.authV2 call (Robolectric can't
     * rewrite the SDK's own classes to shadow AuthTask): the answer set for the next sign-in, once.
     */
    @Implements(ActivityWindowHelper.class)
    public static class AlipayAuth {
        /**
         * Volatile because the test writes and polls this field while the app's authorize call
         * reads and clears it.
         */
        static volatile Map<String, String> answer;

        @Implementation
        protected Map<String, String> authorize() {
            // Returns the preset answer, or null if none was set, and clears it so that one answer
            // serves exactly one sign-in.
            Map<String, String> given = answer;
            answer = null;
            return given;
        }
    }

    /** The media store's scan of the file handed to the camera, which Android runs on the way out. */
    public static class MediaScan extends ContentProvider {
        @Override
        public Bundle call(String method, String path, Bundle extras) {
            Bundle out = new Bundle();
            // Returns the given path as a file Uri under EXTRA_STREAM; the other overrides return
            // null or 0 and change nothing.
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return out;
        }

        @Override
        public boolean onCreate() {
            // Returning true marks the provider as loaded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
