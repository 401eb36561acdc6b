package com.ellavia.s4s.fragment;

import android.view.View;

/**
 * Click listener that forwards clicks to CouponFragment.onMoreCardClick. Each of the three handlers
 * has its own class.
 */
final class CouponThirdClickListener implements View.OnClickListener {

    private final CouponFragment fragment;

    private CouponThirdClickListener(CouponFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(CouponFragment fragment) {
        return new CouponThirdClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        // The clicked view is passed through unchanged to onMoreCardClick.
        fragment.onMoreCardClick(view);
    }
}
