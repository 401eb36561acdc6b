/*
 * Click listener that sends each click, with its view, to CouponDetailActivity.onPrintClicked.
 */
package com.ellavia.s4s.activity;

import android.view.View;

final class CouponDetailClickListener implements View.OnClickListener {

    private final CouponDetailActivity activity;

    private CouponDetailClickListener(CouponDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Builds a new listener on each call, holding a reference to the given activity.
     */
    public static View.OnClickListener create(CouponDetailActivity activity) {
        return new CouponDetailClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onPrintClicked(view);
    }
}
