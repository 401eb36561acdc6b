/*
 * Forwards each click to SendCardAcitivity.increaseCouponNumber and passes the clicked view. The
 * activity is kept in a final field that is assigned once through create.
 */
package com.ellavia.s4s.activity;

import android.view.View;

final class SendCardSubmitClickListener implements View.OnClickListener {
    private final SendCardAcitivity activity;

    private SendCardSubmitClickListener(SendCardAcitivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(SendCardAcitivity activity) {
        return new SendCardSubmitClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.increaseCouponNumber(view);
    }
}
