/*
 * Forwards each click to AddDepartmentStaffActivity.onConfirmClick and passes the view that was
 * clicked. Instances are obtained through create, which returns the plain View.OnClickListener
 * type.
 */
package com.ellavia.s4s.activity;

import android.view.View;

final class AddDepartmentStaffThirdClickListener implements View.OnClickListener {
    private final AddDepartmentStaffActivity activity;

    private AddDepartmentStaffThirdClickListener(AddDepartmentStaffActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(AddDepartmentStaffActivity activity) {
        return new AddDepartmentStaffThirdClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onConfirmClick(view);
    }
}
