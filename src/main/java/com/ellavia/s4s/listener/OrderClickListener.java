/*
 * Declares four callbacks, each receiving a View: onOrderClick, onOrderCancelClick,
 * onOrderHandleClick and onPhoneCall.
 */
package com.ellavia.s4s.listener;

import android.view.View;

public interface OrderClickListener {
    public void onOrderClick(View view);

    public void onOrderCancelClick(View view);

    public void onOrderHandleClick(View view);

    public void onPhoneCall(View view);
}
