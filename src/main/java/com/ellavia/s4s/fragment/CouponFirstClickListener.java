package com.ellavia.s4s.fragment;

import android.view.View;

/**
 * Click listener that forwards clicks to CouponFragment.onMorePkgClick. It is separate from the
 * second and third listeners.
 */
final class CouponFirstClickListener implements View.OnClickListener {

    private final CouponFragment fragment;

    private CouponFirstClickListener(CouponFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(CouponFragment fragment) {
        return new CouponFirstClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        // The clicked view is passed through unchanged to onMorePkgClick.
        fragment.onMorePkgClick(view);
    }
}
