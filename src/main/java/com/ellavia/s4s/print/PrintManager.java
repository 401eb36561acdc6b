/*
 * Owns the printer connection and turns orders, coupons, pass cards and fee records into receipts.
 * Connecting, stopping and writing are queued on one single-thread executor, so they run in the
 * order they are submitted, and socket and out are touched only there. state is volatile so other
 * threads can read it. A receipt is built on the caller's thread: startReceipt, then the lines for
 * its type, then print, which adds the tail and hands the bytes to the worker. Connection changes
 * reach the UI only as BluetoothStateEvents.
 */
package com.ellavia.s4s.print;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.ellavia.s4s.entity.Coupon;
import com.ellavia.s4s.entity.FeeRecord;
import com.ellavia.s4s.entity.MyOrder;
import com.ellavia.s4s.entity.OnlineCar;
import com.ellavia.s4s.listener.BluetoothStateEvent;
import com.ellavia.sloth.app.prefs.SharedPrefsHelper;
import com.ellavia.sloth.common.event.EventBus;
import com.ellavia.sloth.util.CommonUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's one Bluetooth receipt printer (MyApp.getAppComponent()). It holds one RFCOMM (SPP)
 * connection, prints receipts as ESC/POS bytes in the number of copies set on the printer screen
 * ("pref_id_print_number"), and posts a BluetoothStateEvent when Bluetooth is switched or the
 * printer connects or drops. Connecting and writing run one after another off the main thread.
 * logo and qrCode are the cached print jobs of the shop logo and pay QR code that the screens
 * build once and that end up on every receipt.
 */
public class PrintManager {
    private static final String TAG = "PrintManager";
    /**
     * state takes only these three values; callers of getState compare against them.
     */
    public static final int STATE_NONE = 0;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_CONNECTED = 3;
    /**
     * The well-known Serial Port Profile service UUID, which the RFCOMM socket looks up on the
     * printer.
     */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private final Context context;
    /**
     * null on a device without Bluetooth, which isBluetoothSupported and isBluetoothEnabled check.
     */
    private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    /**
     * The single worker serializes all socket work, so a print queued after connect waits until
     * the connect finishes.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    /**
     * Written on the worker and read on other threads, such as the profile tab's UI thread.
     */
    private volatile int state = STATE_NONE;
    private BluetoothSocket socket;
    private OutputStream out;
    /**
     * Ready-made ESC/POS bytes copied into each receipt unchanged; null skips them.
     */
    private byte[] logo;
    private byte[] qrCode;

    public PrintManager(Context context) {
        // Uses the application context, so the manager and its receiver are not tied to the screen
        // that created it.
        this.context = context.getApplicationContext();
        this.context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                int btState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                // Bluetooth turning off closes the printer connection. Every adapter state change
                // is still posted, with a null address.
                if (btState == BluetoothAdapter.STATE_OFF) {
                    stop();
                }
                EventBus.post(new BluetoothStateEvent(intent.getAction(), btState, null));
            }
        }, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    public boolean isBluetoothSupported() {
        return adapter != null;
    }

    public boolean isBluetoothEnabled() {
        return adapter != null && adapter.isEnabled();
    }

    public int getState() {
        return state;
    }

    public byte[] getLogo() {
        return logo;
    }

    public void setLogo(byte[] logo) {
        this.logo = logo;
    }

    public byte[] getQrCode() {
        return qrCode;
    }

    /**
     * Set to null when the user or shop changes, so the next print builds the new shop's code.
     */
    public void setQrCode(byte[] qrCode) {
        this.qrCode = qrCode;
    }

    /**
     * Drops any current connection and connects to device; state is STATE_CONNECTING until the
     * socket is open.
     */
    public void connect(final BluetoothDevice device) {
        // Set before queuing so getState reports connecting at once, even while an earlier job is
        // still running.
        state = STATE_CONNECTING;
        worker.execute(() -> {
            try {
                // close resets state to STATE_NONE, so it is set to connecting again right after.
                close();
                state = STATE_CONNECTING;
                // Discovery is cancelled first because a running discovery slows an RFCOMM
                // connect.
                adapter.cancelDiscovery();
                BluetoothSocket s = device.createRfcommSocketToServiceRecord(SPP_UUID);
                // Blocks the worker until it connects or fails; prints queued meanwhile wait and
                // then use the new stream.
                s.connect();
                socket = s;
                out = s.getOutputStream();
                state = STATE_CONNECTED;
                postConnection(BluetoothAdapter.STATE_CONNECTED, device.getAddress());
            } catch (IOException e) {
                Log.e(TAG, "connect " + device.getAddress() + " failed: " + e.getMessage());
                state = STATE_NONE;
                postConnection(BluetoothAdapter.STATE_DISCONNECTED, device.getAddress());
            }
        });
    }

    /**
     * Posts a disconnect only when a socket was open; with none, nothing is posted.
     */
    public void stop() {
        worker.execute(() -> {
            if (socket != null) {
                String address = socket.getRemoteDevice().getAddress();
                close();
                postConnection(BluetoothAdapter.STATE_DISCONNECTED, address);
            }
        });
    }

    public void printOrder(MyOrder order) {
        // The shop name is the receipt title, blank when the order has no shop.
        PrintJobBuilder job = startReceipt(order.getShop() != null ? order.getShop().getName() : "");
        job.addText("订单号: " + order.getOrderId());
        job.addText("时间: " + order.getTime());
        if (order.getCar() != null) {
            job.addText("车牌: " + order.getCar().getPlateNo());
        }
        job.addText("订单金额: " + order.getPriceNumber() + "元");
        job.addText("实付金额: " + order.getPayNumber() + "元");
        print(job);
    }

    /**
     * The context goes to the coupon's getters for the validity, owner and plate lines.
     */
    public void printCoupon(Coupon coupon, Context context) {
        PrintJobBuilder job = startReceipt(coupon.getDiscountInfo() != null ? coupon.getDiscountInfo().getTitle() : "");
        job.addText("券码: " + coupon.getCouponCode());
        job.addText(coupon.getValidTime(context));
        job.addText("车主: " + coupon.getUserName(context));
        job.addText("车牌: " + coupon.getUserCarNo(context));
        print(job);
    }

    public void printPassCard(OnlineCar car) {
        PrintJobBuilder job = startReceipt("出门单");
        job.addText("车牌: " + car.getCarNo());
        job.addText("进店时间: " + car.getComeTime());
        if (car.getPassCard() != null) {
            job.addText("出门单号: " + car.getPassCard().getNo());
            job.addText("有效期: " + car.getPassCard().getStartTime() + " 至 " + car.getPassCard().getEndTime());
            // A null description prints an empty line rather than the text "null".
            job.addText(car.getPassCard().getDesc() == null ? "" : car.getPassCard().getDesc());
        }
        print(job);
    }

    public void printFeeRecord(FeeRecord record) {
        PrintJobBuilder job = startReceipt("停车收费");
        job.addText("车牌: " + record.getCarNo());
        job.addText("入场: " + record.getInTime());
        job.addText("出场: " + record.getOutTime());
        job.addText("停车费: " + CommonUtils.formatFenToYuan(record.getParkingFee()) + "元");
        // The order-number line is printed only for a positive id.
        if (record.getOrderId() > 0) {
            job.addText("订单号: " + record.getOrderId());
        }
        print(job);
    }

    /**
     * Printer reset, the cached logo and a title line.
     */
    private PrintJobBuilder startReceipt(String title) {
        PrintJobBuilder job = new PrintJobBuilder();
        // ESC @ resets the printer so settings from an earlier job do not carry over.
        job.addBytes(new byte[]{0x1B, 0x40});
        if (logo != null) {
            job.addBytes(logo);
        }
        job.addText(title);
        // A line of 32 dashes; the same rule opens the tail in print.
        job.addText("--------------------------------");
        return job;
    }

    /**
     * Ends the receipt with the cached QR code and a paper feed, and writes it once per copy.
     */
    private void print(PrintJobBuilder job) {
        job.addText("--------------------------------");
        if (qrCode != null) {
            job.addBytes(qrCode);
        }
        // "\n\n" plus the newline addText adds gives three line breaks after the last content.
        job.addText("\n\n");
        // The bytes are fixed before queuing, so a later change to logo or qrCode does not affect
        // this job.
        final byte[] bytes = job.build();
        // The copy count is read at every print. A non-numeric value throws NumberFormatException
        // on the caller's thread, and 0 prints nothing.
        final int copies = Integer.parseInt(SharedPrefsHelper.getInstance(context).getStringOrDefault("pref_id_print_number", "1"));
        worker.execute(() -> {
            // When not connected, the job is dropped without notice.
            if (out == null) {
                return;
            }
            try {
                // Copies are written back to back: with 2 copies the same bytes are sent twice
                // before a single flush.
                for (int i = 0; i < copies; i++) {
                    out.write(bytes);
                }
                out.flush();
            } catch (IOException e) {
                Log.e(TAG, "print failed: " + e.getMessage());
                String address = socket.getRemoteDevice().getAddress();
                close();
                postConnection(BluetoothAdapter.STATE_DISCONNECTED, address);
            }
        });
    }

    /**
     * Runs only on the worker, and always resets socket, out and state, even when closing throws.
     */
    private void close() {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            Log.e(TAG, "close: " + e.getMessage());
        }
        socket = null;
        out = null;
        state = STATE_NONE;
    }

    /**
     * Connection events carry ACTION_CONNECTION_STATE_CHANGED and BluetoothAdapter's
     * connection-state values, which listeners of BluetoothStateEvent compare against.
     */
    private void postConnection(int connectionState, String address) {
        EventBus.post(new BluetoothStateEvent(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED, connectionState, address));
    }
}
