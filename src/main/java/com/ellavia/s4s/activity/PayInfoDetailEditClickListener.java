/*
 * Forwards each click to PayInfoDetailActivity.printTicket and passes the clicked view. Instances
 * come from the static create factory, typed as the plain View.OnClickListener.
 */
package com.ellavia.s4s.activity;

import android.view.View;

final class PayInfoDetailEditClickListener implements View.OnClickListener {
    private final PayInfoDetailActivity activity;

    private PayInfoDetailEditClickListener(PayInfoDetailActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(PayInfoDetailActivity activity) {
        return new PayInfoDetailEditClickListener(activity);
    }

    @Override
    public void onClick(final View view) {
        activity.printTicket(view);
    }
}
