/*
 * Binds a CouponTabFragment and a refresh flag into an Action1 that forwards each emitted
 * GetPersonCouponResponse to onPersonCoupon.
 */
package com.ellavia.s4s.fragment;

import com.ellavia.s4s.model.rsp.GetPersonCouponResponse;

import rx.functions.Action1;

final class CouponTabPersonAction implements Action1 {

    private final CouponTabFragment fragment;
    /**
     * Fixed at creation, so every response this instance receives is reported with the same
     * refresh value.
     */
    private final boolean refresh;

    private CouponTabPersonAction(CouponTabFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    public static Action1 create(CouponTabFragment fragment, boolean refresh) {
        return new CouponTabPersonAction(fragment, refresh);
    }

    @Override
    public void call(Object argument) {
        // A wrongly typed item throws ClassCastException here.
        fragment.onPersonCoupon(refresh, (GetPersonCouponResponse) argument);
    }
}
