/*
 * Forwards each click to MasterShopAppointmentActivity.openAddAppointment with the clicked view.
 * The listener keeps the activity reachable for as long as the listener itself is referenced.
 */
package com.ellavia.s4s.activity;

import android.view.View;

final class MasterShopAppointmentClickListener implements View.OnClickListener {
    private final MasterShopAppointmentActivity activity;

    private MasterShopAppointmentClickListener(MasterShopAppointmentActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(MasterShopAppointmentActivity activity) {
        return new MasterShopAppointmentClickListener(activity);
    }

    @Override
    public void onClick(final View view) {
        activity.openAddAppointment(view);
    }
}
