/*
 * RxJava Action1 that casts each emitted object to OrderInfo and hands it to
 * OrderFragment.onOrderInfoEvent; any other type throws ClassCastException.
 */
package com.ellavia.s4s.fragment;

import com.ellavia.s4s.listener.OrderInfo;

import rx.functions.Action1;

final class OrderPaymentAction implements Action1 {
    private final OrderFragment fragment;

    private OrderPaymentAction(OrderFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(OrderFragment fragment) {
        return new OrderPaymentAction(fragment);
    }

    @Override
    public void call(Object object) {
        this.fragment.onOrderInfoEvent((OrderInfo) object);
    }
}
