/*
 * Connects QrcodeLoginFragment's login and cancel buttons to its click method, each through a
 * DebouncingOnClickListener that drops rapid repeat taps; click tells the two apart by view id.
 */
package com.ellavia.s4s.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellavia.S4SFinancialClient.R;

public class QrcodeLoginFragment$$ViewBinder<T extends QrcodeLoginFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.login, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.click(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.cancel, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.click(v);
      }
    });
  }

  /**
   * Nothing to clear, because no fields are bound; the listeners stay on their views.
   */
  @Override public void unbind(T target) {
  }
}
