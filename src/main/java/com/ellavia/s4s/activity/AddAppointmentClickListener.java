/*
 * Forwards each click to AddAppointmentActivity.onSubmitClick and passes the clicked view along.
 * The constructor is private, so the static create factory is the only way to get an instance.
 */
package com.ellavia.s4s.activity;

import android.view.View;

final class AddAppointmentClickListener implements View.OnClickListener {
    private final AddAppointmentActivity activity;

    private AddAppointmentClickListener(AddAppointmentActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(AddAppointmentActivity activity) {
        return new AddAppointmentClickListener(activity);
    }

    @Override
    public void onClick(final View view) {
        activity.onSubmitClick(view);
    }
}
