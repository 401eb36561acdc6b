/*
 * Connects the dispatch screen's layout views to the activity's six view fields and sends clicks
 * on the dispatch button to the activity's click method. bind must run before the activity touches
 * those fields, and unbind clears all six so the activity no longer holds the views.
 */
package com.ellavia.s4s.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellavia.S4SFinancialClient.R;

public class DispatchToStaffAcitivity$$ViewBinder<T extends com.ellavia.s4s.activity.DispatchToStaffAcitivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is missing from the layout, and the quoted text names the
    // field in that error. castView then converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.staff_name, "field 'mStaffName'");
    target.mStaffName = finder.castView(view, R.id.staff_name, "field 'mStaffName'");
    view = finder.findRequiredView(source, R.id.staff_tel, "field 'mStaffTel'");
    target.mStaffTel = finder.castView(view, R.id.staff_tel, "field 'mStaffTel'");
    view = finder.findRequiredView(source, R.id.subtract, "field 'subtract'");
    target.subtract = finder.castView(view, R.id.subtract, "field 'subtract'");
    view = finder.findRequiredView(source, R.id.plus, "field 'plus'");
    target.plus = finder.castView(view, R.id.plus, "field 'plus'");
    view = finder.findRequiredView(source, R.id.dispatch_coupon_number, "field 'mCouponNumberEdit'");
    target.mCouponNumberEdit = finder.castView(view, R.id.dispatch_coupon_number, "field 'mCouponNumberEdit'");
    // The dispatch view is looked up once and used both for the field and for the click listener.
    view = finder.findRequiredView(source, R.id.dispatch_coupon, "field 'mDispatch' and method 'click'");
    target.mDispatch = finder.castView(view, R.id.dispatch_coupon, "field 'mDispatch'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // reaches click once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.click(clickedView);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.mStaffName = null;
    target.mStaffTel = null;
    target.subtract = null;
    target.plus = null;
    target.mCouponNumberEdit = null;
    target.mDispatch = null;
  }
}
