/*
 * Wires the three views of AccountManageActivity's layout into its fields. bind looks up each id
 * as required, casts the view to the field's type and stores it. unbind clears the same three
 * fields, so the activity no longer holds the views.
 */
package com.ellavia.s4s.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ellavia.S4SFinancialClient.R;
import com.ellavia.sloth.app.widget.LoadIndicatorFrame;
import com.ellavia.sloth.app.widget.listview.AutoLoadMoreListView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class AccountManageActivity$$ViewBinder<T extends AccountManageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.loade_account_frame, "field 'loadIndicatorFrame'");
    target.loadIndicatorFrame = finder.castView(view, R.id.loade_account_frame, "field 'loadIndicatorFrame'");
    view = finder.findRequiredView(source, R.id.swipe, "field 'mPtrFrame'");
    target.mPtrFrame = finder.castView(view, R.id.swipe, "field 'mPtrFrame'");
    view = finder.findRequiredView(source, R.id.account_manage_list, "field 'mBankAccountList'");
    target.mBankAccountList = finder.castView(view, R.id.account_manage_list, "field 'mBankAccountList'");
  }

  /**
   * Clears exactly the fields bind set, so a field added to bind needs a matching null here.
   */
  @Override public void unbind(T target) {
    target.loadIndicatorFrame = null;
    target.mPtrFrame = null;
    target.mBankAccountList = null;
  }
}
