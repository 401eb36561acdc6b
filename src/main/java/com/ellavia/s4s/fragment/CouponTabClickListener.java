/*
 * Click listener that forwards every click to CouponTabFragment.onDataBack, one instance can serve
 * several views.
 */
package com.ellavia.s4s.fragment;

import android.view.View;

final class CouponTabClickListener implements View.OnClickListener {

    private final CouponTabFragment fragment;

    private CouponTabClickListener(CouponTabFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(CouponTabFragment fragment) {
        return new CouponTabClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        // The clicked view is passed through unchanged.
        fragment.onDataBack(view);
    }
}
