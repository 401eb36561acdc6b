/*
 * Adapts PrinterSettingActivity.handleBusEvent to a raw RxJava Action1 and casts each received
 * item to BluetoothStateEvent. Items of any other type throw ClassCastException before the handler
 * runs.
 */
package com.ellavia.s4s.activity;

import com.ellavia.s4s.listener.BluetoothStateEvent;

import rx.functions.Action1;

final class PrinterSettingResultAction implements Action1 {
    private final PrinterSettingActivity activity;

    private PrinterSettingResultAction(PrinterSettingActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(PrinterSettingActivity activity) {
        return new PrinterSettingResultAction(activity);
    }

    @Override
    public void call(Object o) {
        activity.handleBusEvent((BluetoothStateEvent) o);
    }
}
