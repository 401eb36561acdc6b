/*
 * Declares a single callback, onCarCouponClick, which receives a View argument.
 */
package com.ellavia.s4s.listener;

import android.view.View;

public interface CarCouponClickListener {
    public void onCarCouponClick(View view);
}
