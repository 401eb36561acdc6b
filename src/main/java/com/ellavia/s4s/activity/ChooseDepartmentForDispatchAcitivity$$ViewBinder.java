/*
 * Connects ChooseDepartmentForDispatchAcitivity's loading frame, pull-to-refresh frame and
 * department list to their layout ids by finding each view and casting it into its field; unbind
 * nulls the same three fields so the activity drops those view references.
 */
package com.ellavia.s4s.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ellavia.S4SFinancialClient.R;

public class ChooseDepartmentForDispatchAcitivity$$ViewBinder<T extends ChooseDepartmentForDispatchAcitivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws if the id is missing from the layout, and each cast fails if the view's
    // type does not match its field.
    view = finder.findRequiredView(source, R.id.load_staff_frame, "field 'loadIndicatorFrame'");
    target.loadIndicatorFrame = finder.castView(view, R.id.load_staff_frame, "field 'loadIndicatorFrame'");
    view = finder.findRequiredView(source, R.id.swipe, "field 'mPtrFrame'");
    target.mPtrFrame = finder.castView(view, R.id.swipe, "field 'mPtrFrame'");
    view = finder.findRequiredView(source, R.id.department_list, "field 'mDepartmentList'");
    target.mDepartmentList = finder.castView(view, R.id.department_list, "field 'mDepartmentList'");
  }

  @Override public void unbind(T target) {
    target.loadIndicatorFrame = null;
    target.mPtrFrame = null;
    target.mDepartmentList = null;
  }
}
