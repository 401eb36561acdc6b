/*
 * Binds ten views of AddAppointmentActivity's layout into its fields and routes taps on five of
 * them to target.click. Each view is looked up by id as required, cast to its field's type and
 * stored. The four row containers and the delete text also get a DebouncingOnClickListener, which
 * debounces repeat taps before they reach click. unbind clears all ten fields but leaves the
 * listeners on the views.
 */
package com.ellavia.s4s.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellavia.S4SFinancialClient.R;

public class AddAppointmentActivity$$ViewBinder<T extends AddAppointmentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the field and the click listener: the same view object is cast into
    // the field and then given the listener.
    view = finder.findRequiredView(source, R.id.linearlayout_appoint_time, "field 'mLinearAppointTime' and method 'click'");
    target.mLinearAppointTime = finder.castView(view, R.id.linearlayout_appoint_time, "field 'mLinearAppointTime'");
    // target is final so the listener can call click on it later; click then dispatches on the
    // view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.click(v);
      }
    });
    // The two time texts get no listener; they are only stored.
    view = finder.findRequiredView(source, R.id.appoint_time_fromtime, "field 'mAppointFromTime'");
    target.mAppointFromTime = finder.castView(view, R.id.appoint_time_fromtime, "field 'mAppointFromTime'");
    view = finder.findRequiredView(source, R.id.appoint_time_totime, "field 'mAppointTotime'");
    target.mAppointTotime = finder.castView(view, R.id.appoint_time_totime, "field 'mAppointTotime'");
    view = finder.findRequiredView(source, R.id.linearlayout_work_location, "field 'mLinearWorkLocation' and method 'click'");
    target.mLinearWorkLocation = finder.castView(view, R.id.linearlayout_work_location, "field 'mLinearWorkLocation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.click(v);
      }
    });
    view = finder.findRequiredView(source, R.id.linearlayout_worklocation_number, "field 'mWorkLocationNumber'");
    target.mWorkLocationNumber = finder.castView(view, R.id.linearlayout_worklocation_number, "field 'mWorkLocationNumber'");
    view = finder.findRequiredView(source, R.id.linearlayout_appoint_discount, "field 'mLinearAppointDiscount' and method 'click'");
    target.mLinearAppointDiscount = finder.castView(view, R.id.linearlayout_appoint_discount, "field 'mLinearAppointDiscount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.click(v);
      }
    });
    view = finder.findRequiredView(source, R.id.appointdiscount_number, "field 'mAppointDiscoutNumber'");
    target.mAppointDiscoutNumber = finder.castView(view, R.id.appointdiscount_number, "field 'mAppointDiscoutNumber'");
    view = finder.findRequiredView(source, R.id.linearlayout_appoint_number, "field 'mLinearAppointNumber' and method 'click'");
    target.mLinearAppointNumber = finder.castView(view, R.id.linearlayout_appoint_number, "field 'mLinearAppointNumber'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.click(v);
      }
    });
    view = finder.findRequiredView(source, R.id.discount_total_number, "field 'mDiscountTotalNumber'");
    target.mDiscountTotalNumber = finder.castView(view, R.id.discount_total_number, "field 'mDiscountTotalNumber'");
    // The delete text is clickable like the rows; click routes its id to deleteAppointment.
    view = finder.findRequiredView(source, R.id.delete_appointment, "field 'mDeleteAppoint' and method 'click'");
    target.mDeleteAppoint = finder.castView(view, R.id.delete_appointment, "field 'mDeleteAppoint'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.click(v);
      }
    });
  }

  /**
   * Clears the same ten fields bind set, in the same order.
   */
  @Override public void unbind(T target) {
    target.mLinearAppointTime = null;
    target.mAppointFromTime = null;
    target.mAppointTotime = null;
    target.mLinearWorkLocation = null;
    target.mWorkLocationNumber = null;
    target.mLinearAppointDiscount = null;
    target.mAppointDiscoutNumber = null;
    target.mLinearAppointNumber = null;
    target.mDiscountTotalNumber = null;
    target.mDeleteAppoint = null;
  }
}
