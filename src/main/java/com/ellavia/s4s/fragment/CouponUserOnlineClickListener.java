package com.ellavia.s4s.fragment;

import android.view.View;

/**
 * Passes a click to the accessor on CouponUserOnlineFrag$3 with the bound target and the clicked
 * view.
 */
final class CouponUserOnlineClickListener implements View.OnClickListener {
    private final CouponUserOnlineFrag$3 target;

    private CouponUserOnlineClickListener(CouponUserOnlineFrag$3 target) {
        this.target = target;
    }

    public static View.OnClickListener create(CouponUserOnlineFrag$3 target) {
        return new CouponUserOnlineClickListener(target);
    }

    @Override
    public void onClick(View view) {
        CouponUserOnlineFrag$3.access$4400(target, view);
    }
}
