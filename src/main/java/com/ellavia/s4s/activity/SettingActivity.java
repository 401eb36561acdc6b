/*
 * Runs the settings screen. onCreate inflates and binds the layout, then fills it from stored
 * state: cached main-interface data sets up the version row, the logged-in user sets the SMS
 * switch, and preferences set push on or off and the silent window. It also subscribes to
 * Bluetooth events. settingClick receives every bound tap and branches on the view id, either to
 * navigate, open a dialog, or send a network toggle. The printer label is refreshed on resume and
 * on Bluetooth state events. A silent window picked in the dialog comes back through onTimeSet,
 * which stores it and passes it to JPush.
 */
package com.ellavia.s4s.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.borax12.materialdaterangepicker.time.RadialPickerLayout;
import com.borax12.materialdaterangepicker.time.TimePickerDialog;
import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.AppConfig;
import com.ellavia.s4s.BaseActivity;
import com.ellavia.s4s.HttpManager;
import com.ellavia.s4s.MyApp;
import com.ellavia.s4s.account.AccountManager;
import com.ellavia.s4s.account.User;
import com.ellavia.s4s.entity.MainInterfaceData;
import com.ellavia.s4s.listener.BluetoothStateEvent;
import com.ellavia.s4s.network.ApiClient;
import com.ellavia.s4s.network.ProgressSubscriber;
import com.ellavia.sloth.common.event.EventBus;
import com.ellavia.sloth.app.prefs.SharedPrefsHelper;
import com.ellavia.sloth.app.widget.fragment.YesNoDialog;
import com.ellavia.sloth.util.CommonUtils;
import com.ellavia.sloth.util.Logger;
import com.ellavia.s4s.print.PrintManager;

import java.util.Calendar;
import java.util.HashMap;

import okhttp3.RequestBody;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SettingActivity extends BaseActivity implements TimePickerDialog.OnTimeSetListener {
    /**
     * Holds the activity itself, for use inside the logout dialog's anonymous listener, where this
     * would refer to the listener.
     */
    private Context context = this;
    @Bind(R.id.push_switch)
    ToggleButton mPushSwitch;
    @Bind(R.id.slient_time)
    View mSlientTimeLinear;
    @Bind(R.id.printer)
    TextView mPrinterTxt;
    @Bind(R.id.swipe_switch)
    ImageView mSmsSwitch;
    @Bind(R.id.setting_person_info)
    LinearLayout mInformation;
    @Bind(R.id.setting_updata_password)
    LinearLayout mPassword;
    @Bind(R.id.setting_clear_cache)
    LinearLayout mCache;
    @Bind(R.id.setting_check_version)
    LinearLayout mVersion;
    @Bind(R.id.update_icon)
    ImageView mUpdateIcon;
    @Bind(R.id.version_number)
    TextView mVersionNumberTxt;
    @Bind(R.id.version_more)
    ImageView mVersionMore;
    @Bind(R.id.my_call)
    TextView mCall;
    @Bind(R.id.setting_commit_advice)
    LinearLayout mAdvice;
    @Bind(R.id.qrcode_photo)
    ImageView mQrCodeImg;
    @Bind(R.id.share_tip)
    TextView mQrTipTxt;
    @Bind(R.id.commit_btn)
    Button mLogoutBtn;
    @Bind(R.id.slient_time_txt)
    TextView mSlientTimeTxt;

    /**
     * Set only by the version check in onCreate and read only by the version-row click, so that
     * click depends on onCreate having run first.
     */
    private boolean autoUpdateAvailable = false;

    /**
     * Each listed id is routed into this one method, which branches on v.getId(). The switch has
     * no default, so an id added here without a matching case is silently ignored.
     */
    @OnClick({
            R.id.my_person_info,//个人信息
            R.id.setting_person_info,//个人信息
            R.id.swipe_switch, //短信推送
            R.id.printer_layout,//打印机设置
            R.id.setting_clear_cache,//清理缓存
            R.id.my_call,//拨打电话
            R.id.setting_check_version,//版本升级

            R.id.setting_updata_password, //修改密码
            R.id.setting_commit_advice,//意见反馈
            R.id.commit_btn,
            R.id.slient_time
    })
    public void settingClick(View v) {
        // Used only by the version branch. Other branches build their own intents.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.printer_layout:
                startActivity(new Intent(this, PrinterSettingActivity.class));
                break;
            case R.id.slient_time:
                Calendar c = Calendar.getInstance();
                // The picker opens at the current hour and minute, and the last argument is the
                // library's 24-hour flag. Because this activity is the listener, the chosen window
                // arrives in onTimeSet.
                TimePickerDialog tpd = TimePickerDialog.newInstance(this, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), false);
                // Cancelling only logs, so the stored window and the label stay as they were.
                tpd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        Log.d("TimePicker", "Dialog was cancelled");
                    }
                });
                tpd.show(getFragmentManager(), "Timepickerdialog");
                break;
            case R.id.swipe_switch:
                // The SMS toggle needs a logged-in user. Without one, tapping opens the login
                // screen instead.
                if (AccountManager.getInstance().isLoggedIn()) {
                    // The request body carries no fields. The server decides the new state, and
                    // the switch follows the User it returns instead of flipping locally.
                    HashMap<String, String> params = new HashMap<>();
                    RequestBody body = HttpManager.getRequestParamJson(params);
                    // The request runs on a new thread and delivers on the main thread, so the
                    // callbacks can touch views. The false passed to ProgressSubscriber is one of
                    // its constructor options.
                    Subscription subscription = ApiClient.getApiService().turnMsg(body)
                            .compose(HttpManager.observerTransform())
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ProgressSubscriber(this, false) {
                                @Override
                                protected void _onNext(Object o) {
                                    updateSmsSwitch((User) o);
                                }

                                protected void updateSmsSwitch(User user) {
                                    // Selected means messages are not stopped. The returned user
                                    // also replaces the stored one, so the next onCreate reads the
                                    // updated flag.
                                    mSmsSwitch.setSelected(!user.isStopMsg());
                                    AccountManager.getInstance().setUser(user);
                                }

                                @Override
                                protected void _onError(int code, String errorMsg) {
                                    SettingActivity.this.showToast(errorMsg);
                                }
                            });
                    // Registered with the base activity's subscriptions together with the
                    // Bluetooth event subscription below.
                    addSubscription(subscription);
                } else {
                    startActivity(new Intent(this, MyLoginActivity.class));
                }
                break;
            // Both person-info ids open the same privacy statement page, loaded from a file
            // bundled in the app's assets.
            case R.id.setting_person_info:
                Intent intentUserProtocol = new Intent(this, FunWebViewActivity.class);
                intentUserProtocol.putExtra("title", getString(R.string.privacy_statement));
                intentUserProtocol.putExtra("url", "file:///android_asset/protocol.html");
                startActivity(intentUserProtocol);
                break;
            case R.id.setting_clear_cache:
                // The success toast is shown straight after the call, without checking any result.
                CommonUtils.clearAllCache(this);
                showToast("清理缓存成功！");
                break;
            case R.id.my_person_info:
                Intent intentProtocol = new Intent(this, FunWebViewActivity.class);
                intentProtocol.putExtra("title", getString(R.string.privacy_statement));
                intentProtocol.putExtra("url", "file:///android_asset/protocol.html");
                startActivity(intentProtocol);
                break;
            case R.id.setting_check_version:
                if (autoUpdateAvailable) {
                    intent.setClass(this, VersionActivity.class);
                    startActivity(intent);
                } else {
                    showToast(getString(io.rong.imkit.R.string.version_is_latest));
                }
                break;
            case R.id.my_call:
                // Dials whatever text mCall currently shows.
                callPhone(mCall.getText().toString());
                break;
            case R.id.commit_btn:
                String dialogMessage = getString(io.rong.imkit.R.string.logout_dlg_msg);
                String titleYes = getString(io.rong.imkit.R.string.logout_dlg_yes);
                String titleNo = getString(io.rong.imkit.R.string.cancel_dialog);

                YesNoDialog dlg = YesNoDialog.newInstance(context,
                        null,
                        dialogMessage,
                        titleNo,
                        titleYes,
                        new YesNoDialog.OnYesNoListener() {
                            @Override
                            public boolean onYes(YesNoDialog dialog) {
                                // Logs out, then refreshes the button, which turns it disabled
                                // because the user is no longer logged in. It then opens
                                // HomeActivity with showHome set and finishes this screen.
                                accountManager.logout(context);
                                refreshLogoutButton();
                                Intent intent = new Intent();
                                intent.putExtra("showHome", true);
                                intent.setClass(SettingActivity.this, HomeActivity.class);
                                startActivity(intent);
                                finish();
                                return true;
                            }

                            @Override
                            public boolean onNo(YesNoDialog dialog) {
                                return true;
                            }
                        });
                // Tapping outside the dialog cancels it, which leaves the user logged in.
                dlg.setCancelOnTouchOutside(true);
                dlg.show(getSupportFragmentManager(), "forgot password Dialog");
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view must be set before ButterKnife.bind, since every required view has to
        // exist by then or bind fails.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        setTitleText(getString(io.rong.imkit.R.string.setting_set));
        refreshLogoutButton();
        //版本升级
        MainInterfaceData data = SharedPrefsHelper.getInstance(this).getObject("main_interface", MainInterfaceData.class);
        String currentAppVersion = AppConfig.getInstance().getConfigStore().getVersionName();
        // With no cached data, the app is treated as up to date and the installed version name is
        // shown.
        if (data == null) {
            mUpdateIcon.setVisibility(View.GONE);
            mVersionNumberTxt.setText(currentAppVersion);
            mVersionMore.setVisibility(View.GONE);
            autoUpdateAvailable = false;
        } else if (CommonUtils.compareVersion(data.getAppVersion(), AppConfig.getInstance().getConfigStore().getVersionName()) > 0) {
            mUpdateIcon.setVisibility(View.VISIBLE);
            mVersionNumberTxt.setText(data.getAppVersion());
            mVersionMore.setVisibility(View.VISIBLE);
            autoUpdateAvailable = true;
        } else {
            mUpdateIcon.setVisibility(View.GONE);
            mVersionNumberTxt.setText(currentAppVersion);
            mVersionMore.setVisibility(View.GONE);
            autoUpdateAvailable = false;
        }

        // When nobody is logged in, the SMS switch keeps whatever selected state the layout gives
        // it.
        if (AccountManager.getInstance().isLoggedIn()) {
            User user = AccountManager.getInstance().getUser();
            mSmsSwitch.setSelected(!user.isStopMsg());
        }

        // The key defaults to "1", so push counts as on until it is first changed. Only the exact
        // string "1" means on.
        String sw = SharedPrefsHelper.getInstance(this).getStringOrDefault("msg_push_receive", "1");
        mPushSwitch.setChecked("1".equals(sw));
        if ("1".equals(sw)) {
            mSlientTimeLinear.setVisibility(View.VISIBLE);
        } else {
            mSlientTimeLinear.setVisibility(View.GONE);
        }
        // The listener is attached after setChecked, so applying the stored value does not write
        // the preference back or call JPush.
        mPushSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Writes "1" or "0", the same format read above. Turning push off also hides the
                // silent-time row, since that setting only matters while push is on.
                SharedPrefsHelper.getInstance(SettingActivity.this).putString("msg_push_receive", b ? "1" : "0");
                if (b) {
                    JPushInterface.resumePush(getApplicationContext());
                    mSlientTimeLinear.setVisibility(View.VISIBLE);
                } else {
                    JPushInterface.stopPush(getApplicationContext());
                    mSlientTimeLinear.setVisibility(View.GONE);
                }
            }
        });

        // The silent window shown here comes only from these two preference keys (default "20:30"
        // to "08:30"), which onTimeSet writes with each new window it passes to JPush.
        String slientBegin = SharedPrefsHelper.getInstance(this).getStringOrDefault("notification_silent_begin", "20:30");
        String slientEnd = SharedPrefsHelper.getInstance(this).getStringOrDefault("notification_silent_end", "08:30");
        mSlientTimeTxt.setText(slientBegin + " - " + slientEnd);

        // Bluetooth events arrive through the app event bus. The subscription is held with the
        // others the base activity keeps.
        Subscription s = EventBus.subscribe(BluetoothStateEvent.class, this::onBroadcastEvent);
        addSubscription(s);
    }

    /**
     * Both connection-state and adapter-state changes refresh the printer label. Any other action
     * is only logged.
     */
    void onBroadcastEvent(BluetoothStateEvent event) {
        Logger.d(logTag, "bus event " + event.action);
        if (TextUtils.equals(event.action, BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED)) {
            refreshPrinterStatus();
        } else if (TextUtils.equals(event.action, BluetoothAdapter.ACTION_STATE_CHANGED)) {
            refreshPrinterStatus();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on resume picks up printer changes made on the printer settings screen opened
        // from here.
        refreshPrinterStatus();
    }

    private void refreshPrinterStatus() {
        // Reads the printer state from the app component and compares it with the PrintManager
        // constants.
        int status = MyApp.getAppComponent().getState();
        // Only a connected printer is shown as connected; every other state is shown as not connected.
        if (status == PrintManager.STATE_CONNECTED) {
            mPrinterTxt.setText("已连接蓝牙设备");
        } else {
            mPrinterTxt.setText("未连接");
        }
    }

    /**
     * Enables the logout button only for a logged-in user. It runs in onCreate and again after
     * logout.
     */
    private void refreshLogoutButton() {
        boolean isLogin = accountManager.isLoggedIn();
        if (!isLogin) {
            Logger.d(logTag, "resetLogoutBtnStatus enable false");
            mLogoutBtn.setEnabled(false);
        } else {
            Logger.d(logTag, "resetLogoutBtnStatus enable true");
            mLogoutBtn.setEnabled(true);
        }
    }

    /**
     * Example: a start of 22:5 and an end of 7:0 become "22:05" and "07:00", so the label reads
     * "22:05 - 07:00". The strings go to the keys onCreate reads, while JPush gets the raw hour
     * and minute values.
     */
    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDayStart, int minuteStart, int hourOfDayEnd, int minuteEnd) {
        String slientBegin = twoDigits(hourOfDayStart) + ":" + twoDigits(minuteStart);
        String slientEnd = twoDigits(hourOfDayEnd) + ":" + twoDigits(minuteEnd);
        mSlientTimeTxt.setText(slientBegin + " - " + slientEnd);
        SharedPrefsHelper.getInstance(this).putString("notification_silent_begin", slientBegin);
        SharedPrefsHelper.getInstance(this).putString("notification_silent_end", slientEnd);
        JPushInterface.setSilenceTime(getApplicationContext(), hourOfDayStart, minuteStart, hourOfDayEnd, minuteEnd);
    }

    /**
     * Pads single-digit values with a leading zero, so 5 becomes "05" and 12 stays "12".
     */
    public String twoDigits(int n) {
        return (n <= 9) ? ("0" + n) : String.valueOf(n);
    }
}
