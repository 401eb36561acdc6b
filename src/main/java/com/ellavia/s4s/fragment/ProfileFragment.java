/*
 * Shows the signed-in user's name, current shop and avatar plus the printer connection state, and
 * routes each row tap to its screen. showUser reads everything again from AccountManager on
 * creation and each time the tab is displayed. showPrinter reads PrintManager's state on creation.
 * Six EventBus subscriptions are made with action objects. Of the handler methods at the end, five
 * redraw the user and the Bluetooth one redraws the printer line. Every row except settings first
 * passes requireLogin, and the QR login row goes through a scan and onActivityResult.
 */
package com.ellavia.s4s.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.MyApp;
import com.ellavia.s4s.account.AccountManager;
import com.ellavia.s4s.account.LoginEvent;
import com.ellavia.s4s.account.User;
import com.ellavia.s4s.activity.MasterShopAddStaffsActivity;
import com.ellavia.s4s.activity.MasterShopAppointmentActivity;
import com.ellavia.s4s.activity.MasterShopManageActivity;
import com.ellavia.s4s.activity.PersonInfoActivity;
import com.ellavia.s4s.activity.SettingActivity;
import com.ellavia.s4s.activity.StaffCarManageAcitivity;
import com.ellavia.s4s.activity.SwitchShopAcitivity;
import com.ellavia.s4s.activity.WrapActivity;
import com.ellavia.s4s.entity.CarShop;
import com.ellavia.s4s.listener.BluetoothStateEvent;
import com.ellavia.s4s.listener.CountHolder;
import com.ellavia.s4s.listener.ProfileInfo;
import com.ellavia.s4s.listener.ServiceInfo;
import com.ellavia.s4s.listener.UserInfo2;
import com.ellavia.s4s.zxing.CaptureActivity;
import com.ellavia.sloth.app.BaseFragment;
import com.ellavia.sloth.common.event.EventBus;
import com.ellavia.s4s.print.PrintManager;
import com.facebook.drawee.view.SimpleDraweeView;


/**
 * The "me" tab: the signed-in user with the current shop and the printer state, and the rows that
 * open the account, shop and settings screens.
 */
public class ProfileFragment extends BaseFragment {

    /**
     * Lets onActivityResult recognise the scanner's reply among other results.
     */
    private static final int REQUEST_QRCODE_LOGIN = 1;

    private SimpleDraweeView avatarView;
    private TextView nameView;
    private TextView shopView;
    private TextView printerView;

    public static ProfileFragment newInstance() {
        return new ProfileFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        avatarView = (SimpleDraweeView) view.findViewById(R.id.profile_avatar);
        nameView = (TextView) view.findViewById(R.id.profile_name);
        shopView = (TextView) view.findViewById(R.id.profile_shop);
        printerView = (TextView) view.findViewById(R.id.profile_printer);
        // All rows share one listener and onRowClick tells them apart by id, so a new row needs
        // both an id in this array and a case in the switch.
        for (int id : new int[]{R.id.profile_person, R.id.profile_switch_shop, R.id.profile_shop_manage, R.id.profile_staff,
                R.id.profile_manhour, R.id.profile_staff_car, R.id.profile_question, R.id.profile_chat, R.id.profile_qrcode_login, R.id.profile_setting}) {
            view.findViewById(id).setOnClickListener(this::onRowClick);
        }
        // Each event type gets its own action object built with this fragment, kept through
        // addRxSubscription.
        addRxSubscription(EventBus.subscribe(ProfileInfo.class, ProfileDataAction.create(this)));
        addRxSubscription(EventBus.subscribe(CountHolder.class, ProfileInitAction.create(this)));
        addRxSubscription(EventBus.subscribe(LoginEvent.class, ProfileLoginAction.create(this)));
        addRxSubscription(EventBus.subscribe(BluetoothStateEvent.class, ProfileSettingsAction.create(this)));
        addRxSubscription(EventBus.subscribe(ServiceInfo.class, ProfileStatsAction.create(this)));
        addRxSubscription(EventBus.subscribe(UserInfo2.class, ProfileUsageAction.create(this)));
        // Both draws come after the views are looked up, because they write to them.
        showUser();
        showPrinter();
        return view;
    }

    /**
     * Redraws the user each time the tab comes to the front, so a login or shop switch made on
     * another screen shows up here; the printer line is not redrawn here.
     */
    @Override
    public void willBeDisplayed() {
        super.willBeDisplayed();
        showUser();
    }

    /**
     * Logged out, or no user object, clears the shop line and the avatar and shows the
     * not-logged-in text. Otherwise it shows the display name, the current shop's name (blank when
     * there is none) and the avatar.
     */
    private void showUser() {
        User user = AccountManager.getInstance().getUser();
        if (!AccountManager.getInstance().isLoggedIn() || user == null) {
            nameView.setText(R.string.not_login);
            shopView.setText("");
            // The cast selects the Uri overload of setImageURI; a bare null would be ambiguous
            // between the overloads.
            avatarView.setImageURI((Uri) null);
            return;
        }
        nameView.setText(user.getUserDisplayName());
        CarShop shop = AccountManager.getInstance().getCurrentShop();
        shopView.setText(shop == null ? "" : shop.getName());
        // A missing avatar URL passes null, which clears the picture as in the logged-out case.
        avatarView.setImageURI(user.getAvatarUrl() == null ? null : Uri.parse(user.getAvatarUrl()));
    }

    private void showPrinter() {
        // Only STATE_CONNECTED counts as connected; STATE_CONNECTING and STATE_NONE both show the
        // not-connected text.
        printerView.setText(MyApp.getAppComponent().getState() == PrintManager.STATE_CONNECTED ? R.string.printer_connected : R.string.printer_not_connected);
    }

    void onRowClick(View view) {
        // Settings opens without a login. For any other row, requireLogin returning false ends the
        // tap here, so a logged-out tap on the staff row starts no screen.
        if (view.getId() != R.id.profile_setting && !AccountManager.getInstance().requireLogin(getContext())) {
            return;
        }
        switch (view.getId()) {
            case R.id.profile_person:
                startActivity(new Intent(getContext(), PersonInfoActivity.class));
                break;
            case R.id.profile_switch_shop:
                startActivity(new Intent(getContext(), SwitchShopAcitivity.class));
                break;
            case R.id.profile_shop_manage:
                startActivity(new Intent(getContext(), MasterShopManageActivity.class));
                break;
            case R.id.profile_staff:
                startActivity(new Intent(getContext(), MasterShopAddStaffsActivity.class));
                break;
            case R.id.profile_manhour:
                startActivity(new Intent(getContext(), MasterShopAppointmentActivity.class));
                break;
            case R.id.profile_staff_car:
                startActivity(new Intent(getContext(), StaffCarManageAcitivity.class));
                break;
            case R.id.profile_question: {
                Intent intent = new Intent(getContext(), WrapActivity.class);
                // WrapActivity is given the fragment's canonical class name and a title; the QR
                // login page in onActivityResult is opened the same way.
                intent.putExtra("class", QuestionFragment.class.getCanonicalName());
                intent.putExtra("title", getString(R.string.profile_question));
                startActivity(intent);
                break;
            }
            case R.id.profile_chat:
                // The URI uses the rong scheme, this app's package name as host and the path
                // /conversationlist; whatever activity handles that URI opens.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("rong://" + getContext().getPackageName() + "/conversationlist")));
                break;
            case R.id.profile_qrcode_login:
                // The scan result comes back to onActivityResult under REQUEST_QRCODE_LOGIN.
                startActivityForResult(new Intent(getContext(), CaptureActivity.class), REQUEST_QRCODE_LOGIN);
                break;
            case R.id.profile_setting:
                startActivity(new Intent(getContext(), SettingActivity.class));
                break;
        }
    }

    /** A scanned web or PC login code is confirmed on the QR login page. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled scans and other request codes are ignored, and data is read only on RESULT_OK.
        // The scanner's "scancode" extra is passed on as "barcode".
        if (requestCode == REQUEST_QRCODE_LOGIN && resultCode == Activity.RESULT_OK) {
            Intent intent = new Intent(getContext(), WrapActivity.class);
            intent.putExtra("class", QrcodeLoginFragment.class.getCanonicalName());
            intent.putExtra("title", getString(R.string.profile_qrcode_login));
            intent.putExtra("barcode", data.getStringExtra("scancode"));
            startActivity(intent);
        }
    }

    /**
     * None of these handlers reads its event; each draws again from AccountManager.
     */
    void onProfileInfo(ProfileInfo info) {
        showUser();
    }

    void onCountHolder(CountHolder holder) {
        showUser();
    }

    void onLoginEvent(LoginEvent event) {
        showUser();
    }

    /**
     * The event's action and state are not read; the state shown comes from PrintManager.
     */
    void onBluetoothState(BluetoothStateEvent event) {
        showPrinter();
    }

    void onServiceInfo(ServiceInfo info) {
        showUser();
    }

    void onUserInfo(UserInfo2 info) {
        showUser();
    }
}
