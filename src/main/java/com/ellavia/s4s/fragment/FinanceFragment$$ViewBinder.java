/*
 * Wires the finance fragment's layout into its fields. bind looks up each required view by id in
 * the given source, casts it to the field's type and stores it on the target. It also attaches
 * debounced click listeners that forward pass card and account icon taps to the target's click
 * method. unbind clears the same eight fields so the target holds no views once its layout is
 * gone. bind must run before any of those fields is read.
 */
package com.ellavia.s4s.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellavia.S4SFinancialClient.R;

public class FinanceFragment$$ViewBinder<T extends FinanceFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description instead of returning null when the id is
    // absent, so every field below is non-null once bind returns.
    view = finder.findRequiredView(source, R.id.no_finace_permission, "field 'mNoPermissionCover'");
    target.mNoPermissionCover = finder.castView(view, R.id.no_finace_permission, "field 'mNoPermissionCover'");
    view = finder.findRequiredView(source, R.id.date_picker, "field 'mWeekDatePicker'");
    target.mWeekDatePicker = finder.castView(view, R.id.date_picker, "field 'mWeekDatePicker'");
    view = finder.findRequiredView(source, R.id.week_order_lv, "field 'mWeekOrderList'");
    target.mWeekOrderList = finder.castView(view, R.id.week_order_lv, "field 'mWeekOrderList'");
    view = finder.findRequiredView(source, R.id.load_ind_frame, "field 'mLoadIndicatorFrame'");
    target.mLoadIndicatorFrame = finder.castView(view, R.id.load_ind_frame, "field 'mLoadIndicatorFrame'");
    view = finder.findRequiredView(source, R.id.ptr_frame, "field 'mPtrFrame'");
    target.mPtrFrame = finder.castView(view, R.id.ptr_frame, "field 'mPtrFrame'");
    view = finder.findRequiredView(source, R.id.information, "field 'mTitleTxt'");
    target.mTitleTxt = finder.castView(view, R.id.information, "field 'mTitleTxt'");
    view = finder.findRequiredView(source, R.id.pass_card, "field 'mPassword' and method 'click'");
    target.mPassword = finder.castView(view, R.id.pass_card, "field 'mPassword'");
    // DebouncingOnClickListener drops a click that arrives right after another, so a quick double
    // tap reaches click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ic_account, "field 'mIcAccount' and method 'click'");
    target.mIcAccount = finder.castView(view, R.id.ic_account, "field 'mIcAccount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mNoPermissionCover = null;
    target.mWeekDatePicker = null;
    target.mWeekOrderList = null;
    target.mLoadIndicatorFrame = null;
    target.mPtrFrame = null;
    target.mTitleTxt = null;
    target.mPassword = null;
    target.mIcAccount = null;
  }
}
