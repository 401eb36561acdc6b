/*
 * Connects the QR code list screen's views to fields on the activity. bind finds each view by id
 * through finder, failing with the given description when one is missing; only the action bar
 * right text view gets a debouncing listener, which calls target.click, while the load indicator,
 * list view and pull-to-refresh frame are only stored. unbind sets all four fields back to null.
 */
package com.ellavia.s4s.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.ellavia.S4SFinancialClient.R;

public class CouponTplQrcodeActivity$$ViewBinder<T extends CouponTplQrcodeActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.custom_actionbar_right_txt, "field 'mRightImg' and method 'click'");
    target.mRightImg = finder.castView(view, R.id.custom_actionbar_right_txt, "field 'mRightImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.load_ind_frame, "field 'mLoadIndicatorFrame'");
    target.mLoadIndicatorFrame = finder.castView(view, R.id.load_ind_frame, "field 'mLoadIndicatorFrame'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list_view, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.ptr_frame, "field 'mPtrFrame'");
    target.mPtrFrame = finder.castView(view, R.id.ptr_frame, "field 'mPtrFrame'");
  }

  @Override public void unbind(T target) {
    target.mRightImg = null;
    target.mLoadIndicatorFrame = null;
    target.mListView = null;
    target.mPtrFrame = null;
  }
}
