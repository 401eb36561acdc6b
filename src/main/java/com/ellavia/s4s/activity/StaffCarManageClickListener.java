/*
 * Forwards each click to StaffCarManageAcitivity.openAddCar and passes the clicked view. The
 * activity reference is final and is supplied once through the static create factory.
 */
package com.ellavia.s4s.activity;

import android.view.View;

final class StaffCarManageClickListener implements View.OnClickListener {
    private final StaffCarManageAcitivity activity;

    private StaffCarManageClickListener(StaffCarManageAcitivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(StaffCarManageAcitivity activity) {
        return new StaffCarManageClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.openAddCar(view);
    }
}
