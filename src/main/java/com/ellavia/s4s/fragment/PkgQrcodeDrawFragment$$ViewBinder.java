/*
 * Connects PkgQrcodeDrawFragment to its inflated layout: bind looks up the creator label and the
 * QR image by id and casts them into the fragment's fields, then routes save-button taps to click;
 * unbind clears the two fields.
 */
package com.ellavia.s4s.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellavia.S4SFinancialClient.R;

public class PkgQrcodeDrawFragment$$ViewBinder<T extends PkgQrcodeDrawFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, and the quoted description names the field in
    // that error.
    view = (View) finder.findRequiredView(source, R.id.creator, "field 'creator'");
    target.creator = finder.castView(view, R.id.creator, "field 'creator'");
    view = (View) finder.findRequiredView(source, R.id.qrcode_img, "field 'mQrcodeImg'");
    target.mQrcodeImg = finder.castView(view, R.id.qrcode_img, "field 'mQrcodeImg'");
    view = (View) finder.findRequiredView(source, R.id.save_btn, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.creator = null;
    target.mQrcodeImg = null;
  }
}
