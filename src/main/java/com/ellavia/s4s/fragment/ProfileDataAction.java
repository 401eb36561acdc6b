/*
 * Action1 that casts each emitted item to ProfileInfo and forwards it to
 * ProfileFragment.onProfileInfo.
 */
package com.ellavia.s4s.fragment;

import com.ellavia.s4s.listener.ProfileInfo;

import rx.functions.Action1;

final class ProfileDataAction implements Action1 {

    private final ProfileFragment fragment;

    private ProfileDataAction(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(ProfileFragment fragment) {
        return new ProfileDataAction(fragment);
    }

    @Override
    public void call(Object argument) {
        // A non-ProfileInfo item throws ClassCastException, and null is passed on as null.
        fragment.onProfileInfo((ProfileInfo) argument);
    }
}
