/*
 * Finds the usage tips screen's three text views by id through finder and stores them in the
 * activity's fields, failing with the given description when one is missing. unbind clears the
 * same three fields, and no click listeners are set.
 */
package com.ellavia.s4s.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.ellavia.S4SFinancialClient.R;

public class CouponUseTipsActivity$$ViewBinder<T extends CouponUseTipsActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.discount_name, "field 'mDiscountName'");
    target.mDiscountName = finder.castView(view, R.id.discount_name, "field 'mDiscountName'");
    view = finder.findRequiredView(source, R.id.discount_tips, "field 'mDiscountTips'");
    target.mDiscountTips = finder.castView(view, R.id.discount_tips, "field 'mDiscountTips'");
    view = finder.findRequiredView(source, R.id.use_tips, "field 'mUseTips'");
    target.mUseTips = finder.castView(view, R.id.use_tips, "field 'mUseTips'");
  }

  @Override public void unbind(T target) {
    target.mDiscountName = null;
    target.mDiscountTips = null;
    target.mUseTips = null;
  }
}
