/*
 * Adapts SettingActivity.onBroadcastEvent to a raw RxJava Action1 and casts each received item to
 * BluetoothStateEvent. An item of another type throws ClassCastException inside call.
 */
package com.ellavia.s4s.activity;

import com.ellavia.s4s.listener.BluetoothStateEvent;

import rx.functions.Action1;

final class SettingResultAction implements Action1 {
    private final SettingActivity activity;

    private SettingResultAction(SettingActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(SettingActivity activity) {
        return new SettingResultAction(activity);
    }

    @Override
    public void call(Object o) {
        activity.onBroadcastEvent((BluetoothStateEvent) o);
    }
}
