/*
 * Stateless Rx Action1 that casts each emitted value to CarInfo and passes it to the static
 * CouponTplDetailActivity.onEvent.
 */
package com.ellavia.s4s.activity;

import com.ellavia.s4s.listener.CarInfo;

import rx.functions.Action1;

final class CouponTplDetailAction implements Action1
{

    /**
     * One shared instance suffices because the action holds no state.
     */
    private static final CouponTplDetailAction INSTANCE = new CouponTplDetailAction();

    private CouponTplDetailAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object carInfo) {
        CouponTplDetailActivity.onEvent((CarInfo) carInfo);
    }
}
