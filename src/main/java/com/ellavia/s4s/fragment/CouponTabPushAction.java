/*
 * Action1 that casts each emitted item to JPushMessage and forwards it to
 * CouponTabFragment.onPush.
 */
package com.ellavia.s4s.fragment;

import com.ellavia.s4s.entity.JPushMessage;

import rx.functions.Action1;

final class CouponTabPushAction implements Action1 {

    private final CouponTabFragment fragment;

    private CouponTabPushAction(CouponTabFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(CouponTabFragment fragment) {
        return new CouponTabPushAction(fragment);
    }

    @Override
    public void call(Object argument) {
        // A non-JPushMessage item throws ClassCastException, and null is passed on as null.
        fragment.onPush((JPushMessage) argument);
    }
}
