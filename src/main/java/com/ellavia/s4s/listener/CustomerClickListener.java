/*
 * Declares a single callback, onCustomerClick, which receives a View argument.
 */
package com.ellavia.s4s.listener;

import android.view.View;

public interface CustomerClickListener {
    public void onCustomerClick(View view);
}
