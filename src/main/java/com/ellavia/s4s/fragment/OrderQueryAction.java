/*
 * RxJava Action1 that casts each emitted object to QrCodeInfo and hands it to
 * OrderFragment.onQrCodeEvent; any other type throws ClassCastException.
 */
package com.ellavia.s4s.fragment;

import com.ellavia.s4s.listener.QrCodeInfo;

import rx.functions.Action1;

final class OrderQueryAction implements Action1 {
    private final OrderFragment fragment;

    private OrderQueryAction(OrderFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(OrderFragment fragment) {
        return new OrderQueryAction(fragment);
    }

    @Override
    public void call(Object object) {
        this.fragment.onQrCodeEvent((QrCodeInfo) object);
    }
}
