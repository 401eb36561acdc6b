/*
 * RxJava Action1 that casts each emitted object to UserInfo2 and hands it to
 * OrderFragment.onUserInfoEvent; any other type throws ClassCastException.
 */
package com.ellavia.s4s.fragment;

import com.ellavia.s4s.listener.UserInfo2;

import rx.functions.Action1;

final class OrderUserAction implements Action1 {
    private final OrderFragment fragment;

    private OrderUserAction(OrderFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(OrderFragment fragment) {
        return new OrderUserAction(fragment);
    }

    @Override
    public void call(Object object) {
        this.fragment.onUserInfoEvent((UserInfo2) object);
    }
}
