/*
 * Action1 that casts each emitted item to BluetoothStateEvent and forwards it to
 * ProfileFragment.onBluetoothState.
 */
package com.ellavia.s4s.fragment;

import com.ellavia.s4s.listener.BluetoothStateEvent;

import rx.functions.Action1;

final class ProfileSettingsAction implements Action1 {

    private final ProfileFragment fragment;

    private ProfileSettingsAction(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(ProfileFragment fragment) {
        return new ProfileSettingsAction(fragment);
    }

    @Override
    public void call(Object argument) {
        // An item that is not a BluetoothStateEvent throws ClassCastException here, and null is
        // passed on as null.
        fragment.onBluetoothState((BluetoothStateEvent) argument);
    }
}
