/*
 * Forwards each click to SendCardAcitivity.decreaseCouponNumber with the clicked view. The
 * activity is held in a final field that is set through the static create factory.
 */
package com.ellavia.s4s.activity;

import android.view.View;

final class SendCardClickListener implements View.OnClickListener {
    private final SendCardAcitivity activity;

    private SendCardClickListener(SendCardAcitivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(SendCardAcitivity activity) {
        return new SendCardClickListener(activity);
    }

    @Override
    public void onClick(final View view) {
        activity.decreaseCouponNumber(view);
    }
}
