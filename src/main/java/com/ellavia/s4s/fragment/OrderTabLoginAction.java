/*
 * Action1 that casts each emitted item to LoginEvent and forwards it to
 * OrderTabFragment.onLoginEvent.
 */
package com.ellavia.s4s.fragment;

import com.ellavia.s4s.account.LoginEvent;

import rx.functions.Action1;

final class OrderTabLoginAction implements Action1 {

    private final OrderTabFragment fragment;

    private OrderTabLoginAction(OrderTabFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(OrderTabFragment fragment) {
        return new OrderTabLoginAction(fragment);
    }

    @Override
    public void call(Object argument) {
        // A non-LoginEvent item throws ClassCastException here, and a null item is passed on as
        // null.
        fragment.onLoginEvent((LoginEvent) argument);
    }
}
