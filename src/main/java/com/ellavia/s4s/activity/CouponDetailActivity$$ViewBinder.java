/*
 * Wires CouponDetailActivity's views once its layout exists. Taps on the verify button, the
 * action-bar back button, the use-tips row and the resend-code button all go to the single
 * target.click(View), each through a DebouncingOnClickListener. The progress image is stored in
 * target.mProgressView, and unbind clears only that field.
 */
package com.ellavia.s4s.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.rong.imkit.R;

public class CouponDetailActivity$$ViewBinder<T extends CouponDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each findRequiredView call passes a description of the member being bound, which ButterKnife
     * uses in the error it raises when the view id is not found in the source.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
      View view;
      ((View) finder.findRequiredView(source, com.ellavia.S4SFinancialClient.R.id.btn_verify, "method 'click'")).setOnClickListener(
        new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.click(p0);
        }
      });
      ((View) finder.findRequiredView(source, R.id.custom_actionbar_back, "method 'click'")).setOnClickListener(
        new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.click(p0);
        }
      });
      ((View) finder.findRequiredView(source, com.ellavia.S4SFinancialClient.R.id.linear_use_tips, "method 'click'")).setOnClickListener(
        new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.click(p0);
        }
      });
      ((View) finder.findRequiredView(source, com.ellavia.S4SFinancialClient.R.id.send_verify_code, "method 'click'")).setOnClickListener(
        new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.click(p0);
        }
      });
        // Looked up after the click listeners, so a missing progress image fails only after the
        // four listeners are attached.
        view = finder.findRequiredView(source, R.id.dialog_progress_img, "field 'mProgressView'");
        target.mProgressView = finder.castView(view, R.id.dialog_progress_img, "field 'mProgressView'");
    }

    /**
     * Only the field is cleared; the click listeners stay on the views.
     */
    @Override public void unbind(T target) {
        target.mProgressView = null;

    }
  }
