/*
 * Binds the order fragment's layout views to its fields and sends clicks from five of them to its
 * single click method. bind must run before the fragment touches any bound field: it looks up each
 * id with findRequiredView, casts it to the field's type where that type is narrower than View,
 * and assigns it. unbind sets the seven view fields back to null but leaves the click listeners
 * attached to the views.
 */
package com.ellavia.s4s.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellavia.S4SFinancialClient.R;

public class OrderFragment$$ViewBinder<T extends OrderFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The description string passed with each id is the text ButterKnife puts in its error when a
   * required view is missing from the layout, so a missing id fails here rather than leaving a
   * null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.load_ind_frame, "field 'mLoadIndicatorFrame' and method 'click'");
    target.mLoadIndicatorFrame = finder.castView(view, R.id.load_ind_frame, "field 'mLoadIndicatorFrame'");
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main thread
    // posts its reset, so a fast double tap runs target.click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ptr_frame, "field 'mPtrFrame' and method 'click'");
    target.mPtrFrame = finder.castView(view, R.id.ptr_frame, "field 'mPtrFrame'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.order_lv, "field 'mMaintainOrderList'");
    target.mMaintainOrderList = finder.castView(view, R.id.order_lv, "field 'mMaintainOrderList'");
    view = finder.findRequiredView(source, R.id.dropdown_view, "field 'mDropdownView'");
    target.mDropdownView = finder.castView(view, R.id.dropdown_view, "field 'mDropdownView'");
    view = finder.findRequiredView(source, R.id.information, "field 'mTitleTxt'");
    target.mTitleTxt = finder.castView(view, R.id.information, "field 'mTitleTxt'");
    view = finder.findRequiredView(source, R.id.title_arrow, "field 'mArrow'");
    // mArrow is declared as a plain View, so no castView call is needed.
    target.mArrow = view;
    view = finder.findRequiredView(source, R.id.title_type_linear, "field 'mArrowLinear' and method 'click'");
    target.mArrowLinear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // This view gets only a listener and has no field, which is why unbind has nothing to clear
    // for it or for the cash button.
    view = finder.findRequiredView(source, R.id.custom_actionbar_right, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cash, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * Only the field references are dropped. The views and their listeners stay as they were.
   */
  @Override public void unbind(T target) {
    target.mLoadIndicatorFrame = null;
    target.mPtrFrame = null;
    target.mMaintainOrderList = null;
    target.mDropdownView = null;
    target.mTitleTxt = null;
    target.mArrow = null;
    target.mArrowLinear = null;
  }
}
