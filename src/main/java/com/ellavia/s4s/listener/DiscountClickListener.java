/*
 * Declares a single callback, onDiscountClick, which receives a View argument.
 */
package com.ellavia.s4s.listener;

import android.view.View;

public interface DiscountClickListener {
    public void onDiscountClick(View view);
}
