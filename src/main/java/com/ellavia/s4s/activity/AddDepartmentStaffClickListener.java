/*
 * Forwards each click to AddDepartmentStaffActivity.onActionClick with the clicked view. The
 * activity reference is fixed at creation through the static create factory, since the constructor
 * is private.
 */
package com.ellavia.s4s.activity;

import android.view.View;

final class AddDepartmentStaffClickListener implements View.OnClickListener {
    private final AddDepartmentStaffActivity activity;

    private AddDepartmentStaffClickListener(AddDepartmentStaffActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(AddDepartmentStaffActivity activity) {
        return new AddDepartmentStaffClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onActionClick(view);
    }
}
