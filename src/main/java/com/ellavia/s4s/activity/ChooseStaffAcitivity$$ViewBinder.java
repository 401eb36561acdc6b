/*
 * Butter Knife view binder for ChooseStaffAcitivity: bind looks up the loading frame, the
 * pull-to-refresh container and the staff list by id and assigns them, and unbind nulls all three
 * fields.
 */
package com.ellavia.s4s.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ellavia.S4SFinancialClient.R;

public class ChooseStaffAcitivity$$ViewBinder<T extends ChooseStaffAcitivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView throws when its id is missing from the layout.
    view = finder.findRequiredView(source, R.id.load_staff_frame, "field 'loadIndicatorFrame'");
    target.loadIndicatorFrame = finder.castView(view, R.id.load_staff_frame, "field 'loadIndicatorFrame'");
    view = finder.findRequiredView(source, R.id.swipe, "field 'mPtrFrame'");
    target.mPtrFrame = finder.castView(view, R.id.swipe, "field 'mPtrFrame'");
    view = finder.findRequiredView(source, R.id.department_list, "field 'mStaffList'");
    target.mStaffList = finder.castView(view, R.id.department_list, "field 'mStaffList'");
  }

  /**
   * Nulling the fields drops the references to the views once the binding is released.
   */
  @Override public void unbind(T target) {
    target.loadIndicatorFrame = null;
    target.mPtrFrame = null;
    target.mStaffList = null;
  }
}
