/*
 * Declares a single callback, onCouponPkgClick, which receives a View argument.
 */
package com.ellavia.s4s.listener;

import android.view.View;

public interface CouponPkgClickListener {
    public void onCouponPkgClick(View view);
}
