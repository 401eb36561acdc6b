/*
 * Forwards each click to the reload method of a
 * MyCouponTemplatesActivity.MyCouponTemplatesListener, passing the clicked view. It holds that
 * listener rather than the activity, fixed once through create.
 */
package com.ellavia.s4s.activity;

import android.view.View;

final class MyCouponTemplatesClickListener implements View.OnClickListener {
    private final MyCouponTemplatesActivity.MyCouponTemplatesListener listener;

    private MyCouponTemplatesClickListener(MyCouponTemplatesActivity.MyCouponTemplatesListener listener) {
        this.listener = listener;
    }

    public static View.OnClickListener create(MyCouponTemplatesActivity.MyCouponTemplatesListener listener) {
        return new MyCouponTemplatesClickListener(listener);
    }

    @Override
    public void onClick(View view) {
        listener.reload(view);
    }
}
