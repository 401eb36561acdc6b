/*
 * Connects the customer screen's views to its fields and its click handler. bind finds the
 * send-passcard text, the tag RecyclerView, the ViewPager and the tab indicator, casts each to its
 * field's type and assigns it. The send-passcard, refine, send-coupon and action-bar right views
 * each get a listener that forwards to the activity's single click(View) method, which switches on
 * the id. unbind nulls only the four fields and leaves the listeners in place.
 */
package com.ellavia.s4s.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellavia.S4SFinancialClient.R;
import com.shizhefei.view.indicator.Indicator;

public class CustomerActivity$$ViewBinder<T extends CustomerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.send_passcard, "field 'mSendPasscard' and method 'click'");
    target.mSendPasscard = finder.<TextView>castView(view, R.id.send_passcard, "field 'mSendPasscard'");
    // ButterKnife's DebouncingOnClickListener ignores a repeat click that arrives before its
    // re-enable post has run, so a fast double tap reaches click only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.click(v);
        }
      });
    // The remaining three fields are bound without listeners; the two ids after them only get
    // click listeners and no field.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.<RecyclerView>castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.fragment_tabmain_viewPager, "field 'viewPager'");
    target.viewPager = finder.<ViewPager>castView(view, R.id.fragment_tabmain_viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.fragment_tabmain_indicator, "field 'indicator'");
    target.indicator = finder.<Indicator>castView(view, R.id.fragment_tabmain_indicator, "field 'indicator'");
    view = finder.findRequiredView(source, R.id.user_refine_txt, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.click(v);
        }
      });
    view = finder.findRequiredView(source, R.id.send_coupon, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.click(v);
        }
      });
    // This id comes from the io.rong.imkit R class, not the app's own. The view must still be in
    // this layout, or findRequiredView fails.
    view = finder.findRequiredView(source, io.rong.imkit.R.id.custom_actionbar_right, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.click(v);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.mSendPasscard = null;
    target.recyclerView = null;
    target.viewPager = null;
    target.indicator = null;
  }
}
