package com.ellavia.s4s.fragment;

import com.ellavia.s4s.listener.CountHolder;

import rx.functions.Action1;

/**
 * Action1 that forwards each emitted item to CouponFragment.onUserOnline. It keeps the fragment
 * strongly referenced while subscribed.
 */
final class CouponInitAction implements Action1 {

    private final CouponFragment fragment;

    private CouponInitAction(CouponFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(CouponFragment fragment) {
        return new CouponInitAction(fragment);
    }

    @Override
    public void call(Object argument) {
        // An item that is not a CountHolder throws ClassCastException here. A null item is passed
        // on as null.
        fragment.onUserOnline((CountHolder) argument);
    }
}
