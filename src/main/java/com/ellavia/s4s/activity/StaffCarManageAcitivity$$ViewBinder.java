/*
 * Wires the three views of the staff car screen onto fields of StaffCarManageAcitivity. bind looks
 * up each required view by id in the source and casts it to the field's type. unbind clears the
 * same fields so the views can be released.
 */
package com.ellavia.s4s.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ellavia.S4SFinancialClient.R;

public class StaffCarManageAcitivity$$ViewBinder<T extends StaffCarManageAcitivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.ptr_frame, "field 'mPtrFrame'");
    target.mPtrFrame = finder.castView(view, R.id.ptr_frame, "field 'mPtrFrame'");
    view = finder.findRequiredView(source, R.id.load_ind_frame, "field 'mLoadIndicatorFrame'");
    target.mLoadIndicatorFrame = finder.castView(view, R.id.load_ind_frame, "field 'mLoadIndicatorFrame'");
  }

  /**
   * This must clear exactly the fields set in bind, so a field added there needs a matching null
   * here.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.mPtrFrame = null;
    target.mLoadIndicatorFrame = null;
  }
}
