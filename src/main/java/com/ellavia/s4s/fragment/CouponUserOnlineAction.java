/*
 * Adapts an RxJava Action1 callback to CouponUserOnlineFrag.onPush, so each value delivered to
 * call reaches that one fragment.
 */
package com.ellavia.s4s.fragment;

import com.ellavia.s4s.entity.JPushMessage;

import rx.functions.Action1;

final class CouponUserOnlineAction implements Action1 {

    private final CouponUserOnlineFrag fragment;

    private CouponUserOnlineAction(CouponUserOnlineFrag fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(CouponUserOnlineFrag fragment) {
        return new CouponUserOnlineAction(fragment);
    }

    @Override
    public void call(Object message) {
        // The raw Action1 takes Object, so any value that is not a JPushMessage throws
        // ClassCastException here.
        fragment.onPush((JPushMessage) message);
    }
}
