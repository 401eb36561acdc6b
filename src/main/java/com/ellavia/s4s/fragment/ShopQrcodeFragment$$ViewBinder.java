/*
 * Binds ShopQrcodeFragment's QR image field by id and routes taps on the save button to its click
 * method through a debouncing listener, which drops taps that arrive before the main thread has
 * run again after the first. Unbind clears only the image field.
 */
package com.ellavia.s4s.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellavia.S4SFinancialClient.R;

public class ShopQrcodeFragment$$ViewBinder<T extends ShopQrcodeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mQrCodeImg = finder.castView((View) finder.findRequiredView(source, R.id.verify_code_img, "field 'mQrCodeImg'"), R.id.verify_code_img, "field 'mQrCodeImg'");
    View view;
    view = (View) finder.findRequiredView(source, R.id.save_btn, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mQrCodeImg = null;
  }
}
