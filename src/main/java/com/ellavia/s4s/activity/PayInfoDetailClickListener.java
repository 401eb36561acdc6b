/*
 * Forwards each click to PayInfoDetailActivity.startPasscardVerify with the clicked view. The
 * activity is captured once at creation through create, because the constructor is private.
 */
package com.ellavia.s4s.activity;

import android.view.View;

final class PayInfoDetailClickListener implements View.OnClickListener {
    private final PayInfoDetailActivity activity;

    private PayInfoDetailClickListener(PayInfoDetailActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(PayInfoDetailActivity activity) {
        return new PayInfoDetailClickListener(activity);
    }

    @Override
    public void onClick(final View view) {
        activity.startPasscardVerify(view);
    }
}
