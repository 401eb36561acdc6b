/*
 * Forwards each click to AddDepartmentStaffActivity.onSubmitClick with the clicked view. It is one
 * of three listeners shown here that hold an AddDepartmentStaffActivity, and each calls a
 * different method on it.
 */
package com.ellavia.s4s.activity;

import android.view.View;

final class AddDepartmentStaffSecondClickListener implements View.OnClickListener {
    private final AddDepartmentStaffActivity activity;

    private AddDepartmentStaffSecondClickListener(AddDepartmentStaffActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(AddDepartmentStaffActivity activity) {
        return new AddDepartmentStaffSecondClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onSubmitClick(view);
    }
}
