/*
 * Looks up each view the coupon package detail screen needs by its id, stores it in the matching
 * field of the target activity, and wires the two clickable views to its click method; unbind
 * later clears those same fields. Every lookup is required, so the layout given to setContentView
 * must contain all eight ids before bind runs, or ButterKnife throws an exception that names the
 * missing field. The fields are assigned directly, so they cannot be private in the activity.
 */
package com.ellavia.s4s.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellavia.S4SFinancialClient.R;
import com.ellavia.sloth.app.widget.LoadIndicatorFrame;
import com.ellavia.sloth.app.widget.MyPtrFrameLayout;
import com.ellavia.sloth.app.widget.listview.AutoLoadMoreListView;

public class CouponPkgDetailActivity$$ViewBinder<T extends CouponPkgDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.load_ind_frame, "field 'mLoadIndicatorFrame'");
    target.mLoadIndicatorFrame = finder.castView(view, R.id.load_ind_frame, "field 'mLoadIndicatorFrame'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list_view, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.ptr_frame, "field 'mPtrFrame'");
    target.mPtrFrame = finder.castView(view, R.id.ptr_frame, "field 'mPtrFrame'");
    view = finder.findRequiredView(source, R.id.total_num, "field 'mTotalNumTxt'");
    target.mTotalNumTxt = finder.castView(view, R.id.total_num, "field 'mTotalNumTxt'");
    view = finder.findRequiredView(source, R.id.leave_num, "field 'mLeaveNumTxt'");
    target.mLeaveNumTxt = finder.castView(view, R.id.leave_num, "field 'mLeaveNumTxt'");
    // The send button and the action-bar image below share one handler, and click tells them apart
    // by view id. The debouncing listener drops a repeat click that arrives before the previous
    // one has been delivered.
    view = finder.findRequiredView(source, R.id.send_customer, "field 'mSendCustomerTxt' and method 'click'");
    target.mSendCustomerTxt = finder.castView(view, R.id.send_customer, "field 'mSendCustomerTxt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.custom_actionbar_right, "field 'mRightImg' and method 'click'");
    target.mRightImg = finder.castView(view, R.id.custom_actionbar_right, "field 'mRightImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.bottom_linear, "field 'mBottomLinear'");
    // No cast is needed here because the field is a plain View.
    target.mBottomLinear = view;
  }

  @Override public void unbind(T target) {
    // Clears every field set in bind so the activity no longer holds the views; any field added to
    // bind needs a matching line here.
    target.mLoadIndicatorFrame = null;
    target.mListView = null;
    target.mPtrFrame = null;
    target.mTotalNumTxt = null;
    target.mLeaveNumTxt = null;
    target.mSendCustomerTxt = null;
    target.mRightImg = null;
    target.mBottomLinear = null;
  }
}
