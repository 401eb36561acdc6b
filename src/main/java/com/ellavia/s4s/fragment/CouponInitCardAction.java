/*
 * Action1 that casts each emitted item to ShopInfo and passes it to CouponFragment.onShopInfo.
 */
package com.ellavia.s4s.fragment;

import com.ellavia.s4s.listener.ShopInfo;

import rx.functions.Action1;

final class CouponInitCardAction implements Action1 {

    private final CouponFragment fragment;

    private CouponInitCardAction(CouponFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(CouponFragment fragment) {
        return new CouponInitCardAction(fragment);
    }

    @Override
    public void call(Object argument) {
        // A non-ShopInfo item throws ClassCastException, and null is passed on as null.
        fragment.onShopInfo((ShopInfo) argument);
    }
}
