/*
 * Attaches CashDoneFragment's views. The print button is stored in mPrintTxt, so the fragment can
 * enable and disable it, and also gets a debounced listener. The back-home button only gets a
 * listener. Both forward to click(View), and unbind clears mPrintTxt only.
 */
package com.ellavia.s4s.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellavia.S4SFinancialClient.R;

public class CashDoneFragment$$ViewBinder<T extends CashDoneFragment> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A single lookup serves both the field and the listener, so its description names both uses.
    view = finder.findRequiredView(source, R.id.print_btn, "field 'mPrintTxt' and method 'click'");
    target.mPrintTxt = finder.<TextView>castView(view, R.id.print_btn, "field 'mPrintTxt'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.click(v);
        }
      });
    view = finder.findRequiredView(source, R.id.back_home_btn, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.click(v);
        }
      });
  }

  @Override public void unbind(T target) {
    target.mPrintTxt = null;
  }
}
