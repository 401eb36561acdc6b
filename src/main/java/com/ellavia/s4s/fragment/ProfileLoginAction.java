/*
 * Action1 that casts each emitted item to LoginEvent and forwards it to
 * ProfileFragment.onLoginEvent.
 */
package com.ellavia.s4s.fragment;

import com.ellavia.s4s.account.LoginEvent;

import rx.functions.Action1;

final class ProfileLoginAction implements Action1 {

    private final ProfileFragment fragment;

    private ProfileLoginAction(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(ProfileFragment fragment) {
        return new ProfileLoginAction(fragment);
    }

    @Override
    public void call(Object argument) {
        // A non-LoginEvent item throws ClassCastException, and null is passed on as null.
        fragment.onLoginEvent((LoginEvent) argument);
    }
}
