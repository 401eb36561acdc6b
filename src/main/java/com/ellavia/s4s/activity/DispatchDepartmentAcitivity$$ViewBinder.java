/*
 * Looks up the loading frame, pull-to-refresh layout and department list by id in
 * DispatchDepartmentAcitivity's layout and stores them in its fields. findRequiredView fails if
 * any id is missing. Unlike the DepartmentAcitivity binder, it attaches no click listener.
 */
package com.ellavia.s4s.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.ellavia.S4SFinancialClient.R;

public class DispatchDepartmentAcitivity$$ViewBinder<T extends com.ellavia.s4s.activity.DispatchDepartmentAcitivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.load_staff_frame, "field 'loadIndicatorFrame'");
    target.loadIndicatorFrame = finder.castView(view, R.id.load_staff_frame, "field 'loadIndicatorFrame'");
    view = finder.findRequiredView(source, R.id.swipe, "field 'mPtrFrame'");
    target.mPtrFrame = finder.castView(view, R.id.swipe, "field 'mPtrFrame'");
    view = finder.findRequiredView(source, R.id.department_list, "field 'mDepartmentList'");
    target.mDepartmentList = finder.castView(view, R.id.department_list, "field 'mDepartmentList'");
  }

  /**
   * Clears the three view fields so the activity stops holding its views.
   */
  @Override
  public void unbind(T target) {
    target.loadIndicatorFrame = null;
    target.mPtrFrame = null;
    target.mDepartmentList = null;
  }
}
