/*
 * Looks up five views of the verify screen by ID, casts them into the activity's fields, and
 * attaches a debounced listener to two of them that forwards taps to the activity's click method;
 * unbind nulls the same five fields so the activity no longer holds the views.
 */
package com.ellavia.s4s.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellavia.S4SFinancialClient.R;

public class PasscardVerifyActivity$$ViewBinder<T extends com.ellavia.s4s.activity.PasscardVerifyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout lacks the ID, so every ID
    // bound here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.comment_edit, "field 'mCarMsg'");
    target.mCarMsg = finder.castView(view, R.id.comment_edit, "field 'mCarMsg'");
    view = finder.findRequiredView(source, R.id.car_edit_behind, "field 'mCarBehindTxt'");
    target.mCarBehindTxt = finder.castView(view, R.id.car_edit_behind, "field 'mCarBehindTxt'");
    view = finder.findRequiredView(source, R.id.desc_edit, "field 'mDescEdit'");
    target.mDescEdit = finder.castView(view, R.id.desc_edit, "field 'mDescEdit'");
    view = finder.findRequiredView(source, R.id.desc_edit_behind, "field 'mDescBehindTxt'");
    target.mDescBehindTxt = finder.castView(view, R.id.desc_edit_behind, "field 'mDescBehindTxt'");
    // The service label is both stored in a field and made clickable, so this one view gets a
    // field and a listener.
    view = finder.findRequiredView(source, R.id.service_txt, "field 'mServiceTxt' and method 'click'");
    target.mServiceTxt = finder.castView(view, R.id.service_txt, "field 'mServiceTxt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // The send button gets a listener but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.send_btn, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mCarMsg = null;
    target.mCarBehindTxt = null;
    target.mDescEdit = null;
    target.mDescBehindTxt = null;
    target.mServiceTxt = null;
  }
}
