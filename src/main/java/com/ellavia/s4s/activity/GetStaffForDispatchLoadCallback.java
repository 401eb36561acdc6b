/*
 * Handles the staff load result. The shop's full list is filtered here to the activity's
 * department, and the indicator then shows the list, an empty notice, or an error with a retry.
 */
package com.ellavia.s4s.activity;

import android.view.View;

import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.entity.ShopUser;
import com.ellavia.s4s.network.ProgressSubscriber;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills the staff picker with the shop's staff of the picked department (all staff when none was
 * picked); a failed load offers a retry.
 */
class GetStaffForDispatchLoadCallback extends ProgressSubscriber<List<ShopUser>> {

    final GetStaffForDispatchActivity activity;

    GetStaffForDispatchLoadCallback(GetStaffForDispatchActivity activity) {
        super(activity, false);
        this.activity = activity;
    }

    @Override
    protected void _onNext(List<ShopUser> staffs) {
        activity.mPtrFrame.refreshComplete();
        List<ShopUser> result = new ArrayList<>();
        for (ShopUser staff : staffs) {
            // For example, with department id 5 only staff whose department id is 5 are kept; a
            // null department keeps everyone.
            if (activity.department == null || staff.getDepartmentId() == activity.department.getId()) {
                result.add(staff);
            }
        }
        activity.staffAdapter.setItems(result);
        // An empty result after filtering shows the no-staff notice, even if the shop has staff in
        // other departments.
        if (result.isEmpty()) {
            activity.loadIndicatorFrame.showMessage(activity.getString(R.string.no_staff), "");
        } else {
            activity.loadIndicatorFrame.showContent();
        }
    }

    @Override
    protected void _onError(int code, String message) {
        // The pull-to-refresh spinner is stopped on failure as well; otherwise it would keep
        // spinning.
        activity.mPtrFrame.refreshComplete();
        activity.showToast(message);
        activity.loadIndicatorFrame.showError(GetStaffForDispatchClickListener.create(this));
    }

    void retryLoad(View view) {
        activity.refreshStaffs();
    }
}
