/*
 * Receives the staff car list requested by StaffCarManageAcitivity.loadStaffCars and pushes it
 * into that activity's views. Both success and failure end the pull-to-refresh. A non-empty list
 * goes into the adapter and an empty one shows the no-staff-car message. An error shows a toast
 * plus a retry view that calls loadStaffCars again.
 */
package com.ellavia.s4s.activity;

import android.content.Context;
import android.view.View;

import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.entity.StaffCar;
import com.ellavia.s4s.network.ProgressSubscriber;

import java.util.ArrayList;

class StaffCarManageListener extends ProgressSubscriber {
    final StaffCarManageAcitivity activity;

    StaffCarManageListener(StaffCarManageAcitivity activity, Context context, boolean showProgress) {
        super(context, showProgress);
        this.activity = activity;
    }

    @Override
    protected void _onNext(Object o) {
        showStaffCars((ArrayList<StaffCar>) o);
    }

    protected void showStaffCars(ArrayList<StaffCar> staffCars) {
        activity.mPtrFrame.refreshComplete();
        // With an empty list, setItems is not called, so the adapter keeps its previous items and
        // only the indicator changes.
        if (staffCars.size() > 0) {
            activity.mLoadIndicatorFrame.showContent();
            activity.adapter.setItems(staffCars);
        } else {
            activity.mLoadIndicatorFrame.showEmpty(activity.getString(R.string.no_staff_car), null);
        }
    }

    @Override
    protected void _onError(int code, String msg) {
        activity.showToast(msg);
        activity.mPtrFrame.refreshComplete();
        activity.mLoadIndicatorFrame.showError(this::reload);
    }

    void reload(View view) {
        activity.loadStaffCars();
    }
}
