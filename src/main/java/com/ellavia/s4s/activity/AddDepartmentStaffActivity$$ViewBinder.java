/*
 * Binds the views of an AddDepartmentStaffActivity to its fields and routes taps on its two switch
 * images to its click method. bind finds each view by id in the source through the finder, casts
 * it to the field's type and stores it in the target. unbind then sets the same eight fields back
 * to null.
 */
package com.ellavia.s4s.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellavia.S4SFinancialClient.R;

public class AddDepartmentStaffActivity$$ViewBinder<T extends AddDepartmentStaffActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        android.view.View view;
        // findRequiredView throws if the id is not in the layout, and the message names the field
        // from the description string.
        view = finder.findRequiredView(source, R.id.staff_name, "field 'mStaffName'");
        target.mStaffName = finder.castView(view, R.id.staff_name, "field 'mStaffName'");
        view = finder.findRequiredView(source, R.id.telephone_number, "field 'mTelNumber'");
        target.mTelNumber = finder.castView(view, R.id.telephone_number, "field 'mTelNumber'");
        view = finder.findRequiredView(source, R.id.switch_coupon, "field 'mSwitchCoupon' and method 'click'");
        target.mSwitchCoupon = finder.castView(view, R.id.switch_coupon, "field 'mSwitchCoupon'");
        // DebouncingOnClickListener ignores repeat taps that arrive before the previous one is
        // released, so one quick double tap flips a switch only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                // Both switches share the target's single click method, which tells them apart by
                // view id.
                target.click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.switch_department, "field 'mSwitchDepartment' and method 'click'");
        target.mSwitchDepartment = finder.castView(view, R.id.switch_department, "field 'mSwitchDepartment'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.linear_dispatch, "field 'mDispatchLinear'");
        target.mDispatchLinear = finder.castView(view, R.id.linear_dispatch, "field 'mDispatchLinear'");
        view = finder.findRequiredView(source, R.id.linear_permission, "field 'mPermissionLinear'");
        target.mPermissionLinear = finder.castView(view, R.id.linear_permission, "field 'mPermissionLinear'");
        view = finder.findRequiredView(source, R.id.divider_view2, "field 'mDivider2'");
        // The dividers are stored as plain View, so no cast is needed.
        target.mDivider2 = view;
        view = finder.findRequiredView(source, R.id.divider_view1, "field 'mDivider1'");
        target.mDivider1 = view;
    }
    @Override
    public void unbind(T target) {
        // Dropping these references lets the activity's views be released after unbinding.
        target.mStaffName = null;
        target.mTelNumber = null;
        target.mSwitchCoupon = null;
        target.mSwitchDepartment = null;
        target.mDispatchLinear = null;
        target.mPermissionLinear = null;
        target.mDivider2 = null;
        target.mDivider1 = null;
    }
}
