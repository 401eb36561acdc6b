/*
 * Binds DepartmentAcitivity's loading frame, pull-to-refresh layout and department list to its
 * fields by view id, and sends clicks on the right action-bar view to the activity's click method.
 * Each lookup goes through findRequiredView, so a layout missing any of these ids fails at bind
 * time instead of leaving a null field.
 */
package com.ellavia.s4s.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.ellavia.S4SFinancialClient.R;

public class DepartmentAcitivity$$ViewBinder<T extends com.ellavia.s4s.activity.DepartmentAcitivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.load_staff_frame, "field 'loadIndicatorFrame'");
    target.loadIndicatorFrame = finder.castView(view, R.id.load_staff_frame, "field 'loadIndicatorFrame'");
    view = finder.findRequiredView(source, R.id.swipe, "field 'mPtrFrame'");
    target.mPtrFrame = finder.castView(view, R.id.swipe, "field 'mPtrFrame'");
    view = finder.findRequiredView(source, R.id.department_list, "field 'mDepartmentList'");
    target.mDepartmentList = finder.castView(view, R.id.department_list, "field 'mDepartmentList'");
    view = finder.findRequiredView(source, R.id.custom_actionbar_right, "method 'click'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * Only the three view fields are cleared here; the click listener set in bind stays attached to
   * the view.
   */
  @Override
  public void unbind(T target) {
    target.loadIndicatorFrame = null;
    target.mPtrFrame = null;
    target.mDepartmentList = null;
  }
}
