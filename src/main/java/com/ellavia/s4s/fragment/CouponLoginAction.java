/*
 * Action1 that casts each emitted item to LoginEvent and forwards it to
 * CouponFragment.onLoginEvent.
 */
package com.ellavia.s4s.fragment;

import com.ellavia.s4s.account.LoginEvent;

import rx.functions.Action1;

final class CouponLoginAction implements Action1 {

    private final CouponFragment fragment;

    private CouponLoginAction(CouponFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(CouponFragment fragment) {
        return new CouponLoginAction(fragment);
    }

    @Override
    public void call(Object argument) {
        // A non-LoginEvent item throws ClassCastException, and null is passed on as null.
        fragment.onLoginEvent((LoginEvent) argument);
    }
}
