/*
 * Action1 that casts each emitted item to OrderInfo and forwards it to
 * OrderTabFragment.onOrderInfo.
 */
package com.ellavia.s4s.fragment;

import com.ellavia.s4s.listener.OrderInfo;

import rx.functions.Action1;

final class OrderTabDataAction implements Action1 {

    private final OrderTabFragment fragment;

    private OrderTabDataAction(OrderTabFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(OrderTabFragment fragment) {
        return new OrderTabDataAction(fragment);
    }

    @Override
    public void call(Object argument) {
        // A non-OrderInfo item throws ClassCastException, and null is passed on as null.
        fragment.onOrderInfo((OrderInfo) argument);
    }
}
