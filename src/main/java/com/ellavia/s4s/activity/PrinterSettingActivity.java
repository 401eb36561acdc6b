/*
 * Lets the user switch Bluetooth printing on or off, choose a bonded printer and set the copy
 * count, and keeps these choices in SharedPrefsHelper under pref_id_print_connect,
 * pref_id_paired_bluetooth and pref_id_print_number. onCreate restores the state through
 * refreshPrinterState. That method derives the switch from the saved preference and the adapter
 * state, and it registers bluetoothReceiver. onCreate then starts discovery if the switch is on.
 * The receiver adds each bonded device to the shared devices list once and may auto-connect the
 * remembered address. BluetoothStateEvent bus events mark the connected row and save its address.
 * A row tap connects through PrintManager.
 */
package com.ellavia.s4s.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.BaseActivity;
import com.ellavia.s4s.MyApp;
import com.ellavia.s4s.adapter.BindingListAdapter;
import com.ellavia.s4s.print.PrintManager;
import com.ellavia.s4s.databinding.PrinterItemBinding;
import com.ellavia.s4s.entity.MyBluetoothItem;
import com.ellavia.s4s.listener.BluetoothStateEvent;
import com.ellavia.sloth.common.event.EventBus;
import com.ellavia.sloth.app.prefs.SharedPrefsHelper;
import com.ellavia.sloth.app.widget.ActionSheet;
import com.ellavia.sloth.app.widget.ShowTotalListView;
import com.ellavia.sloth.app.widget.fragment.YesNoDialog;
import com.ellavia.sloth.util.Logger;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collections;

public class PrinterSettingActivity extends BaseActivity {
    /*=============================================
     |         INSTANCE VARIABLES
     =============================================*/
    public PrintManager printerManager = null;
    /**
     * Assigned in onCreate only after the support check passes, so it is still null when onCreate
     * finishes early; onDestroy checks for that.
     */
    private BluetoothAdapter bluetoothAdapter;
    /**
     * A single list shared by the list adapter, the receiver that appends to it, startScan which
     * clears it, and the bus handler which changes row states.
     */
    private ArrayList<MyBluetoothItem> devices = new ArrayList<>();
    /**
     * Makes sure refreshPrinterState registers the receiver only once and onDestroy unregisters it
     * only if it was registered.
     */
    private boolean receiverRegistered;
    /**
     * Address of the last connected printer, loaded from preferences and updated on a connect
     * event, used by the receiver to reconnect automatically.
     */
    String pairedAddress;
    BindingListAdapter<MyBluetoothItem, PrinterSettingActivity> adapter;

    @Bind(R.id.choose_printer_layout) public LinearLayout mChoosePrinterLayout;
    @Bind(R.id.printer_list) public ShowTotalListView mPrinterlist;
    @Bind(R.id.open_printer) public ToggleButton mOpenPrinterSwitch;
    @Bind(R.id.loading_device_progress) ImageView mProgressView;
    @Bind(R.id.loading_device_txt) View mProgressTxt;
    @Bind(R.id.print_number) TextView mPrintNumber;
    @Bind(R.id.linear_print_number) View mPrintNumLayout;

    /*=============================================
     |         METHODS
     =============================================*/
    @OnClick({R.id.open_printer, R.id.linear_print_number, R.id.add_device})
    public void click(View view) {
        // Handles the switch, the copy-count row and the add-device button, all bound in the
        // ViewBinder.
        switch (view.getId()) {
            case R.id.open_printer:
                Logger.log(TAG, "open printer click " + mOpenPrinterSwitch.isChecked());
                // By the time this listener runs, a ToggleButton tap has already flipped the
                // checked state, so this reads the state the user just chose.
                if (mOpenPrinterSwitch.isChecked()) {
                    if (printerManager.isBluetoothEnabled()) {
                        Logger.log(TAG, "open printer click bt open");
                        mOpenPrinterSwitch.setChecked(true);
                        mChoosePrinterLayout.setVisibility(View.VISIBLE);
                        mPrintNumLayout.setVisibility(View.VISIBLE);
                        // The preference must be saved first, because refreshPrinterState reads it
                        // to keep the switch on and to register the receiver; startScan comes
                        // after that so found devices are received.
                        SharedPrefsHelper.getInstance(this).putBoolean("pref_id_print_connect", true);
                        refreshPrinterState();
                        startScan();
                    } else {
                        Logger.log(TAG, "open printer click bt no open");
                        // With Bluetooth off, the switch and preference are turned back off unless
                        // the user confirms in the dialog.
                        mOpenPrinterSwitch.setChecked(false);
                        SharedPrefsHelper.getInstance(this).putBoolean("pref_id_print_connect", false);
                        YesNoDialog dialog = YesNoDialog.newInstance(this, getString(io.rong.imkit.R.string.prompt_title),
                                "你的设备未开启蓝牙，请开启后再试", "取消", "确认",
                                new YesNoDialog.OnYesNoListener() {
                                    @Override public boolean onYes(YesNoDialog dialog) {
                                        // Asks the adapter to turn Bluetooth on, saves the
                                        // preference, and lets refreshPrinterState re-derive the
                                        // switch from the preference and the manager's Bluetooth
                                        // state; returning true closes the dialog.
                                        bluetoothAdapter.enable();
                                        mOpenPrinterSwitch.setChecked(true);
                                        mChoosePrinterLayout.setVisibility(View.VISIBLE);
                                        mPrintNumLayout.setVisibility(View.VISIBLE);
                                        SharedPrefsHelper.getInstance(PrinterSettingActivity.this).putBoolean("pref_id_print_connect", true);
                                        refreshPrinterState();
                                        return true;
                                    }

                                    @Override public boolean onNo(YesNoDialog dialog) {
                                        return true;
                                    }
                                });
                        // Shown only if newInstance produced a dialog.
                        if (dialog != null) {
                            dialog.show(getSupportFragmentManager(), "file open");
                        }

                    }
                } else {
                    // Turning printing off hides the printer and copy-count sections, clears the
                    // preference, stops the print manager and cancels any discovery; the receiver
                    // stays registered until onDestroy.
                    mChoosePrinterLayout.setVisibility(View.GONE);
                    mPrintNumLayout.setVisibility(View.GONE);
                    mOpenPrinterSwitch.setChecked(false);
                    SharedPrefsHelper.getInstance(this).putBoolean("pref_id_print_connect", false);
                    printerManager.stop();
                    bluetoothAdapter.cancelDiscovery();
                }
                break;
            case R.id.linear_print_number:
                showPrintNumberPicker(mProgressView);
                break;
            case R.id.add_device:
                // Opens the system Bluetooth settings so the user can pair a device, since the
                // list shows only bonded devices.
                startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
                break;
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_printer);
        ButterKnife.bind(this);
        // Loaded before any scan starts, so the receiver can match the remembered printer on its
        // first results.
        this.pairedAddress = SharedPrefsHelper.getInstance(this).getString("pref_id_paired_bluetooth");
        // The manager comes from the app component only when it has not already been set.
        if (printerManager == null) {
            printerManager = MyApp.getAppComponent();
        }
        // Without Bluetooth support the screen shows a message and closes; the return skips the
        // rest of setup, so bluetoothAdapter and adapter are never assigned.
        if (!printerManager.isBluetoothSupported()) {
            showMessage("你的设备不支持蓝牙打印!");
            finish();
            return;
        }
        SharedPrefsHelper prefsHelper = SharedPrefsHelper.getInstance(this);
        // Shows the saved copy count, falling back to "1" when none has been saved.
        mPrintNumber.setText(prefsHelper.getStringOrDefault("pref_id_print_number", "1") + "");

        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // The list adapter is built over the same devices list that the scan fills, using the
        // item_printer row layout.
        adapter = new BindingListAdapter<MyBluetoothItem, PrinterSettingActivity>(devices, this, R.layout.item_printer);
        mPrinterlist.setAdapter(adapter);

        // Reads the switch after refreshPrinterState sets it from the preference.
        addSubscription(EventBus.subscribe(BluetoothStateEvent.class, this::handleBusEvent));
        refreshPrinterState();
        if (mOpenPrinterSwitch.isChecked()) startScan();
    }

    /**
     * On an adapter state change it re-runs refreshPrinterState. On a connection change to
     * connected, it marks the first row whose address matches the event as 2 (connected), then
     * saves that address in the field and in preferences; if no row matches, nothing is saved but
     * the list is still refreshed.
     */
    void handleBusEvent(BluetoothStateEvent event) {
        Logger.log(TAG, "bus event " + event.action);
        if (TextUtils.equals(event.action, BluetoothAdapter.ACTION_STATE_CHANGED)) {
            if (BluetoothAdapter.STATE_OFF == event.state) {
            }
            refreshPrinterState();
        } else if (TextUtils.equals(event.action, BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED)) {
            if (event.state == BluetoothAdapter.STATE_CONNECTED) {
                for (MyBluetoothItem item : devices) {
                    if (TextUtils.equals(item.getAddress(), event.address)) {
                        Logger.log(TAG, "bus event the mac matched");
                        item.setState(2);
                        this.pairedAddress = event.address;
                        SharedPrefsHelper.getInstance(this).putString("pref_id_paired_bluetooth", this.pairedAddress);
                        break;
                    }
                }
                // Pushes the list back to the adapter so the row states are redrawn.
                adapter.setItems(devices);
            }
        }
    }

    @Override protected void onResume() {
        super.onResume();
    }

    /**
     * 选择打印的份数
     */
    private void showPrintNumberPicker(View v) {
        // Offers copy counts 1 to 5. The chosen value is shown and saved as a string, which
        // onCreate later reads with getStringOrDefault; cancelling leaves the count unchanged.
        String[] devices = new String[]{"1", "2", "3", "4", "5"};
        ArrayList<String> list = new ArrayList<>(Array.getLength(devices));
        Collections.addAll(list, devices);
        new ActionSheet(v, this, "打印份数", list,
                new ActionSheet.ActionSheetListener() {
                    @Override public void onItemSelected(int which, String value) {
                        mPrintNumber.setText(value);
                        SharedPrefsHelper.getInstance(PrinterSettingActivity.this).putString("pref_id_print_number", value);
                    }

                    @Override public void onCancel() {

                    }
                });
    }

    /**
     * The switch is checked only when the saved preference is true and Bluetooth is enabled. For
     * example, a saved true with Bluetooth off leaves the switch unchecked and both sections
     * hidden, but keeps the preference.
     */
    private void refreshPrinterState() {
        SharedPrefsHelper prefs = SharedPrefsHelper.getInstance(this);
        boolean printConnect = prefs.getBoolean("pref_id_print_connect", false);
        mOpenPrinterSwitch.setChecked(printConnect && this.printerManager.isBluetoothEnabled());
        if (mOpenPrinterSwitch.isChecked()) {
            // Registers the same receiver for found devices and for the end of discovery; the flag
            // keeps later calls from registering it again.
            if (!receiverRegistered) {
                IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
                registerReceiver(bluetoothReceiver, filter);
                filter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
                registerReceiver(bluetoothReceiver, filter);
                receiverRegistered = true;
            }
            mChoosePrinterLayout.setVisibility(View.VISIBLE);
            mPrintNumLayout.setVisibility(View.VISIBLE);
        } else {
            mChoosePrinterLayout.setVisibility(View.GONE);
            mPrintNumLayout.setVisibility(View.GONE);
        }
    }

    private void startScan() {
        // The progress image's drawable must be Animatable or this cast fails; the spinner and
        // text stay visible until ACTION_DISCOVERY_FINISHED hides them.
        mProgressView.setVisibility(View.VISIBLE);
        ((Animatable) mProgressView.getDrawable()).start();
        mProgressTxt.setVisibility(View.VISIBLE);

        // Clears the old results and cancels any running discovery, so the list is rebuilt from
        // this scan only.
        devices.clear();
        if (bluetoothAdapter.isDiscovering()) {
            bluetoothAdapter.cancelDiscovery();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // When Bluetooth is off, it is only asked to turn on and no discovery starts here.
        if (printerManager.isBluetoothEnabled()) {
            bluetoothAdapter.startDiscovery();
        } else {
            bluetoothAdapter.enable();
        }
    }

    /**
     * Looks up the device by address and passes it to the manager; the outcome arrives later as a
     * connection-state bus event handled in handleBusEvent.
     */
    private void connectDevice(String name, String address) {
        // Get the BluetoothDevice object
        BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
        printerManager.connect(device);
    }

    private final BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
        @Override public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Logger.log(TAG, "bluetooth broadcast " + action);
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Unbonded devices are logged and dropped, so only bonded printers appear.
                if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
                    Logger.log(TAG, "un paired bluetooth item " + device.getName() + "," + device.getAddress());
                    return;
                }
                MyBluetoothItem item = new MyBluetoothItem(device.getName(), device.getAddress(), 0);
                Logger.log(TAG, "paired bluetooth item " + item.getName() + "," + item.getAddress());
                // Adds each device once, matched by address. For example, a printer reported twice
                // during one scan is added on the first report only, though the adapter is
                // refreshed both times.
                boolean add = true;
                for (MyBluetoothItem o : devices) {
                    if (TextUtils.equals(o.getAddress(), item.getAddress())) {
                        add = false;
                        break;
                    }
                }
                if (add) {
                    // Auto-connects a newly found device when its address matches the address
                    // paired before and the manager is not connected. State 1 marks it as
                    // connecting.
                    if (!TextUtils.isEmpty(pairedAddress) && TextUtils.equals(pairedAddress, item.getAddress())
                            && printerManager.getState() != PrintManager.STATE_CONNECTED) {
                        item.setState(1);
                        printerManager.connect(device);
                    } else if (printerManager.getState() == PrintManager.STATE_CONNECTED) {
                        item.setState(2);
                    }
                    devices.add(item);
                }
                adapter.setItems(devices);
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                // Discovery has ended, so the spinner and its text are hidden; the found rows stay
                // listed.
                mProgressView.setVisibility(View.GONE);
                mProgressTxt.setVisibility(View.GONE);
            }
        }
    };

    /**
     * The tapped row's tag holds its PrinterItemBinding. The item is matched by address in devices
     * and connected only while its state is 0, so taps on a connecting (1) or connected (2) row do
     * nothing. Discovery is cancelled first.
     */
    public void onBluetoothSelected(View v) {
        Object tag = v.getTag();
        MyBluetoothItem item = ((PrinterItemBinding) tag).getBluetoothItem();
        if (item == null) return;
        bluetoothAdapter.cancelDiscovery();
        for (MyBluetoothItem i : devices) {
            if (TextUtils.equals(i.getAddress(), item.getAddress())) {
                if (i.getState() == 0) {
                    connectDevice(item.getName(), item.getAddress());
                }
                break;
            }
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // The null check covers the early finish in onCreate; the receiver is unregistered only if
        // refreshPrinterState registered it.
        if (bluetoothAdapter != null) bluetoothAdapter.cancelDiscovery();
        if (receiverRegistered) unregisterReceiver(bluetoothReceiver);
    }
}
