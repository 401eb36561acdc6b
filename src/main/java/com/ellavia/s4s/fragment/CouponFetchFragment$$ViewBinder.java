/*
 * Binds the QR image of a CouponFetchFragment to its field and routes taps on the save button to
 * its click method. Only the image is kept as a field, so unbind clears just that one.
 */
package com.ellavia.s4s.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.ellavia.S4SFinancialClient.R;

public class CouponFetchFragment$$ViewBinder<T extends CouponFetchFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.qrcode_img, "field 'mQrcodeImg'");
    target.mQrcodeImg = finder.castView(view, R.id.qrcode_img, "field 'mQrcodeImg'");
    view = finder.findRequiredView(source, R.id.save_btn, "method 'click'");
    // The debouncing listener ignores taps that follow in quick succession after one it has
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mQrcodeImg = null;
  }
}
