/*
 * Action1 that casts each emitted item to UserInfo2 and forwards it to ProfileFragment.onUserInfo.
 */
package com.ellavia.s4s.fragment;

import com.ellavia.s4s.listener.UserInfo2;

import rx.functions.Action1;

final class ProfileUsageAction implements Action1 {

    private final ProfileFragment fragment;

    private ProfileUsageAction(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(ProfileFragment fragment) {
        return new ProfileUsageAction(fragment);
    }

    @Override
    public void call(Object argument) {
        // A non-UserInfo2 item throws ClassCastException, and null is passed on as null.
        fragment.onUserInfo((UserInfo2) argument);
    }
}
