/*
 * Action1 that casts each emitted item to UserInfo2 and passes it to CouponFragment.onUserInfo.
 */
package com.ellavia.s4s.fragment;

import com.ellavia.s4s.listener.UserInfo2;

import rx.functions.Action1;

final class CouponInitUsageAction implements Action1 {

    private final CouponFragment fragment;

    private CouponInitUsageAction(CouponFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(CouponFragment fragment) {
        return new CouponInitUsageAction(fragment);
    }

    @Override
    public void call(Object argument) {
        // A non-UserInfo2 item throws ClassCastException, and null is passed on as null.
        fragment.onUserInfo((UserInfo2) argument);
    }
}
