/*
 * RxJava Action1 that casts each emitted object to LoginEvent and hands it to
 * OrderFragment.onLoginEvent; any other type throws ClassCastException.
 */
package com.ellavia.s4s.fragment;

import com.ellavia.s4s.account.LoginEvent;

import rx.functions.Action1;

final class OrderLoginAction implements Action1 {
    private final OrderFragment fragment;

    private OrderLoginAction(OrderFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(OrderFragment fragment) {
        return new OrderLoginAction(fragment);
    }

    @Override
    public void call(Object object) {
        this.fragment.onLoginEvent((LoginEvent) object);
    }
}
