/*
 * Connects PassCardDetailAcitivity's annotated view fields to the inflated layout and clears them
 * again. bind looks up each id in source through the Finder, casts the found view to the field's
 * type and stores it on target. Four of the views (cancel, have-left, send and show-image) also
 * get a click listener that forwards to target.click. unbind nulls the same seventeen fields, so
 * the activity keeps no view references afterwards.
 */
package com.ellavia.s4s.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellavia.S4SFinancialClient.R;

public class PassCardDetailAcitivity$$ViewBinder<T extends com.ellavia.s4s.activity.PassCardDetailAcitivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup, and each find is followed at once by the
    // cast that assigns the field, so each find/cast pair has to stay together.
    View view;
    // findRequiredView fails if the layout has no view with this id, and the quoted text names the
    // field in that failure message. castView likewise fails if the view is not of the field's
    // declared type, for example a TextView field whose id points at a LinearLayout.
    view = finder.findRequiredView(source, R.id.car_no, "field 'mCarNo'");
    target.mCarNo = finder.castView(view, R.id.car_no, "field 'mCarNo'");
    view = finder.findRequiredView(source, R.id.car_type, "field 'mCarType'");
    target.mCarType = finder.castView(view, R.id.car_type, "field 'mCarType'");
    view = finder.findRequiredView(source, R.id.car_in_time, "field 'mCarInTime'");
    target.mCarInTime = finder.castView(view, R.id.car_in_time, "field 'mCarInTime'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.passcard_time, "field 'mPassCardSendTime'");
    target.mPassCardSendTime = finder.castView(view, R.id.passcard_time, "field 'mPassCardSendTime'");
    view = finder.findRequiredView(source, R.id.card_staff, "field 'mPassCardStaff'");
    target.mPassCardStaff = finder.castView(view, R.id.card_staff, "field 'mPassCardStaff'");
    view = finder.findRequiredView(source, R.id.card_time_now, "field 'mPassCardTimeNow'");
    target.mPassCardTimeNow = finder.castView(view, R.id.card_time_now, "field 'mPassCardTimeNow'");
    // For clickable views the description names both the field and the 'click' method, because a
    // missing view breaks both bindings at once.
    view = finder.findRequiredView(source, R.id.cancel_passcard, "field 'mCancelBtn' and method 'click'");
    target.mCancelBtn = finder.castView(view, R.id.cancel_passcard, "field 'mCancelBtn'");
    // DebouncingOnClickListener drops a repeat tap that arrives before the previous click has been
    // handled, so a quick double tap reaches target.click once. All four listeners call the same
    // target method, which then branches on the view id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.have_left, "field 'mHaveLeftBtn' and method 'click'");
    target.mHaveLeftBtn = finder.castView(view, R.id.have_left, "field 'mHaveLeftBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.send_passcard, "field 'mSendBtn' and method 'click'");
    target.mSendBtn = finder.castView(view, R.id.send_passcard, "field 'mSendBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.send_time_linear, "field 'mSendTimeLinear'");
    target.mSendTimeLinear = finder.castView(view, R.id.send_time_linear, "field 'mSendTimeLinear'");
    view = finder.findRequiredView(source, R.id.left_time_linear, "field 'mLeftTimeLinear'");
    target.mLeftTimeLinear = finder.castView(view, R.id.left_time_linear, "field 'mLeftTimeLinear'");
    view = finder.findRequiredView(source, R.id.tips_linear, "field 'mTipsLinear'");
    target.mTipsLinear = finder.castView(view, R.id.tips_linear, "field 'mTipsLinear'");
    view = finder.findRequiredView(source, R.id.send_staff_linear, "field 'mSendStaffLinear'");
    target.mSendStaffLinear = finder.castView(view, R.id.send_staff_linear, "field 'mSendStaffLinear'");
    view = finder.findRequiredView(source, R.id.show_img, "field 'mShopImg' and method 'click'");
    target.mShopImg = finder.castView(view, R.id.show_img, "field 'mShopImg'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.desc_linear, "field 'mDescLinear'");
    target.mDescLinear = finder.castView(view, R.id.desc_linear, "field 'mDescLinear'");
    view = finder.findRequiredView(source, R.id.desc_txt, "field 'mDescTxt'");
    target.mDescTxt = finder.castView(view, R.id.desc_txt, "field 'mDescTxt'");
  }

  /**
   * Only the field references are cleared here; the click listeners attached in bind are left on
   * the views.
   */
  @Override public void unbind(T target) {
    target.mCarNo = null;
    target.mCarType = null;
    target.mCarInTime = null;
    target.recyclerView = null;
    target.mPassCardSendTime = null;
    target.mPassCardStaff = null;
    target.mPassCardTimeNow = null;
    target.mCancelBtn = null;
    target.mHaveLeftBtn = null;
    target.mSendBtn = null;
    target.mSendTimeLinear = null;
    target.mLeftTimeLinear = null;
    target.mTipsLinear = null;
    target.mSendStaffLinear = null;
    target.mShopImg = null;
    target.mDescLinear = null;
    target.mDescTxt = null;
  }
}
