/*
 * Connects the coupon template detail screen's views to fields on the activity and sends their
 * clicks to its click method. bind looks each view up by id from source through finder, so a
 * missing view fails with the description string passed here. The dispatch button, the action bar
 * right image and the usage tips row each get a debouncing listener that calls target.click, while
 * the tips row is not kept in a field. unbind clears the three fields but leaves the listeners on
 * the views.
 */
package com.ellavia.s4s.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.ellavia.S4SFinancialClient.R;

public class CouponTplDetailActivity$$ViewBinder<T extends CouponTplDetailActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bottom_linear, "field 'mBottomLinear'");
    target.mBottomLinear = view;
    view = finder.findRequiredView(source, R.id.btn_dispatch, "field 'mDispatchBtn' and method 'click'");
    target.mDispatchBtn = finder.castView(view, R.id.btn_dispatch, "field 'mDispatchBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.custom_actionbar_right, "field 'mRightImg' and method 'click'");
    target.mRightImg = finder.castView(view, R.id.custom_actionbar_right, "field 'mRightImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_use_tips, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mBottomLinear = null;
    target.mDispatchBtn = null;
    target.mRightImg = null;
  }
}
