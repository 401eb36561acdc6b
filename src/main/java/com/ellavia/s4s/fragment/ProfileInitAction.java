/*
 * Action1 that casts each emitted item to CountHolder and forwards it to
 * ProfileFragment.onCountHolder.
 */
package com.ellavia.s4s.fragment;

import com.ellavia.s4s.listener.CountHolder;

import rx.functions.Action1;

final class ProfileInitAction implements Action1 {

    private final ProfileFragment fragment;

    private ProfileInitAction(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(ProfileFragment fragment) {
        return new ProfileInitAction(fragment);
    }

    @Override
    public void call(Object argument) {
        // A non-CountHolder item throws ClassCastException, and null is passed on as null.
        fragment.onCountHolder((CountHolder) argument);
    }
}
