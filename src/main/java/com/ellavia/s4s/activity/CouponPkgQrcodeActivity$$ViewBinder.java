/*
 * Binds the QR code list screen: looks up the four required views by id, stores them in the
 * target's fields, and sends clicks on the action-bar text to the target's click method; unbind
 * clears the same fields. Each lookup throws if the inflated layout lacks that id.
 */
package com.ellavia.s4s.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellavia.sloth.app.widget.LoadIndicatorFrame;
import com.ellavia.sloth.app.widget.MyPtrFrameLayout;
import com.ellavia.sloth.app.widget.listview.AutoLoadMoreListView;

import io.rong.imkit.R;

public class CouponPkgQrcodeActivity$$ViewBinder<T extends CouponPkgQrcodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.custom_actionbar_right_txt, "field 'mRightImg' and method 'click'");
    target.mRightImg = finder.castView(view, R.id.custom_actionbar_right_txt, "field 'mRightImg'");
    // A second tap that arrives before the first has been delivered is dropped, so one quick
    // double tap opens the create screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    view = finder.findRequiredView(source, com.ellavia.S4SFinancialClient.R.id.load_ind_frame, "field 'mLoadIndicatorFrame'");
    target.mLoadIndicatorFrame = finder.castView(view, com.ellavia.S4SFinancialClient.R.id.load_ind_frame, "field 'mLoadIndicatorFrame'");
    view = finder.findRequiredView(source, com.ellavia.S4SFinancialClient.R.id.list_view, "field 'mListView'");
    target.mListView = finder.castView(view, com.ellavia.S4SFinancialClient.R.id.list_view, "field 'mListView'");
    view = finder.findRequiredView(source, com.ellavia.S4SFinancialClient.R.id.ptr_frame, "field 'mPtrFrame'");
    target.mPtrFrame = finder.castView(view, com.ellavia.S4SFinancialClient.R.id.ptr_frame, "field 'mPtrFrame'");
  }

  @Override public void unbind(T target) {
    // Nulls every field that bind set, in the same order.
    target.mRightImg = null;
    target.mLoadIndicatorFrame = null;
    target.mListView = null;
    target.mPtrFrame = null;
  }
}
