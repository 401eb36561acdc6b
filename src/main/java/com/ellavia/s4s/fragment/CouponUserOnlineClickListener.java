/*
 * A click listener tied to one CouponUserOnlineFrag when it is made; create is the only way to
 * build one, since the constructor is private.
 */
package com.ellavia.s4s.fragment;

import android.view.View;

/**
 * Passes a click to CouponUserOnlineFrag.onDataBack with the clicked view.
 */
final class CouponUserOnlineClickListener implements View.OnClickListener {
    /**
     * Fixed for the listener's lifetime, so the fragment stays referenced for as long as a view
     * holds this listener.
     */
    private final CouponUserOnlineFrag target;

    private CouponUserOnlineClickListener(CouponUserOnlineFrag target) {
        this.target = target;
    }

    public static View.OnClickListener create(CouponUserOnlineFrag target) {
        return new CouponUserOnlineClickListener(target);
    }

    @Override
    public void onClick(View view) {
        target.onDataBack(view);
    }
}
