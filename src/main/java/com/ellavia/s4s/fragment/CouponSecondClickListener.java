package com.ellavia.s4s.fragment;

import android.view.View;

/**
 * Click listener that forwards clicks to CouponFragment.onMoreTplClick. Each of the three handlers
 * has its own class.
 */
final class CouponSecondClickListener implements View.OnClickListener {

    private final CouponFragment fragment;

    private CouponSecondClickListener(CouponFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(CouponFragment fragment) {
        return new CouponSecondClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        // The clicked view is passed through unchanged to onMoreTplClick.
        fragment.onMoreTplClick(view);
    }
}
