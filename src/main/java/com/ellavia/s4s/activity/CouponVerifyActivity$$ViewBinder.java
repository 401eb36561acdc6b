/*
 * Generated ButterKnife binder that wires the coupon verification screen's views into the
 * activity's fields and routes four clickable views to its single click handler. bind looks up
 * each required view in the source, casts it where the field is typed narrower than View, and
 * attaches debounced listeners. unbind clears the same ten fields so the activity stops holding
 * views after teardown. The activity must keep the field names and the click(View) signature shown
 * here, because this class assigns and calls them directly.
 */
package com.ellavia.s4s.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.rong.imkit.R;

public class CouponVerifyActivity$$ViewBinder<T extends CouponVerifyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each findRequiredView call fails at bind time if the
    // id is absent from the layout, and the quoted text names the field or method for that error
    // message.
    View view;
    // This id comes from the imported R class, while the later ids use the fully qualified app R
    // class.
    view = finder.findRequiredView(source, R.id.dialog_progress_img, "field 'mProgressView'");
    target.mProgressView = finder.castView(view, R.id.dialog_progress_img, "field 'mProgressView'");
    view = finder.findRequiredView(source, com.ellavia.S4SFinancialClient.R.id.comment_edit, "field 'mCarMsg'");
    target.mCarMsg = finder.castView(view, com.ellavia.S4SFinancialClient.R.id.comment_edit, "field 'mCarMsg'");
    view = finder.findRequiredView(source, com.ellavia.S4SFinancialClient.R.id.car_edit_behind, "field 'mCarBehindTxt'");
    target.mCarBehindTxt = finder.castView(view, com.ellavia.S4SFinancialClient.R.id.car_edit_behind, "field 'mCarBehindTxt'");
    view = finder.findRequiredView(source, com.ellavia.S4SFinancialClient.R.id.discount_edit, "field 'mDiscountEdit'");
    target.mDiscountEdit = finder.castView(view, com.ellavia.S4SFinancialClient.R.id.discount_edit, "field 'mDiscountEdit'");
    view = finder.findRequiredView(source, com.ellavia.S4SFinancialClient.R.id.discount_edit_behind, "field 'mDiscountEditBehind'");
    target.mDiscountEditBehind = finder.castView(view, com.ellavia.S4SFinancialClient.R.id.discount_edit_behind, "field 'mDiscountEditBehind'");
    // Fields typed as plain View are assigned directly, with no castView step.
    view = finder.findRequiredView(source, com.ellavia.S4SFinancialClient.R.id.code_linear, "field 'mCodeLinear'");
    target.mCodeLinear = view;
    view = finder.findRequiredView(source, com.ellavia.S4SFinancialClient.R.id.progress_linear, "field 'mProgressLinear'");
    target.mProgressLinear = view;
    // This view is both stored in a field and given a click listener, so the activity can enable
    // or disable it later.
    view = finder.findRequiredView(source, com.ellavia.S4SFinancialClient.R.id.linear_choose_department, "field 'mDepartmentLinear' and method 'click'");
    target.mDepartmentLinear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = finder.findRequiredView(source, com.ellavia.S4SFinancialClient.R.id.department_name, "field 'mDepartmentName'");
    target.mDepartmentName = finder.castView(view, com.ellavia.S4SFinancialClient.R.id.department_name, "field 'mDepartmentName'");
    view = finder.findRequiredView(source, com.ellavia.S4SFinancialClient.R.id.staff_name, "field 'mStaffName'");
    target.mStaffName = finder.castView(view, com.ellavia.S4SFinancialClient.R.id.staff_name, "field 'mStaffName'");
    // The last three views are bound for clicks only; no field keeps them, so unbind has nothing
    // to clear for them.
    view = finder.findRequiredView(source, com.ellavia.S4SFinancialClient.R.id.send_btn, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = finder.findRequiredView(source, com.ellavia.S4SFinancialClient.R.id.send_verify_code, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = finder.findRequiredView(source, com.ellavia.S4SFinancialClient.R.id.linear_choose_staff, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  /**
   * Nulls exactly the fields set in bind; the click listeners stay attached to their views.
   */
  @Override
  public void unbind(T target) {
    target.mProgressView = null;
    target.mCarMsg = null;
    target.mCarBehindTxt = null;
    target.mDiscountEdit = null;
    target.mDiscountEditBehind = null;
    target.mCodeLinear = null;
    target.mProgressLinear = null;
    target.mDepartmentLinear = null;
    target.mDepartmentName = null;
    target.mStaffName = null;
  }
}
