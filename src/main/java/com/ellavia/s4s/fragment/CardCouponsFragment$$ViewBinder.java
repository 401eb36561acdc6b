/*
 * Looks up the required load_staff_frame, swipe and card_list views in the given source and
 * assigns each one, cast to its field type, to the matching bound field of the fragment. A missing
 * view fails with the quoted field description. unbind sets the same three fields back to null so
 * the fragment no longer holds the views.
 */
package com.ellavia.s4s.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.ellavia.S4SFinancialClient.R;
import com.ellavia.sloth.app.widget.LoadIndicatorFrame;
import com.ellavia.sloth.app.widget.listview.AutoLoadMoreListView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class CardCouponsFragment$$ViewBinder<T extends CardCouponsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mLoadIndicatorFrame = (LoadIndicatorFrame) finder.castView((View) finder.findRequiredView(source, R.id.load_staff_frame, "field 'mLoadIndicatorFrame'"), R.id.load_staff_frame, "field 'mLoadIndicatorFrame'");
    target.mPtrFrame = (PtrFrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.swipe, "field 'mPtrFrame'"), R.id.swipe, "field 'mPtrFrame'");
    target.mCardCouponsList = (AutoLoadMoreListView) finder.castView((View) finder.findRequiredView(source, R.id.card_list, "field 'mCardCouponsList'"), R.id.card_list, "field 'mCardCouponsList'");
  }

  @Override public void unbind(T target) {
    target.mLoadIndicatorFrame = null;
    target.mPtrFrame = null;
    target.mCardCouponsList = null;
  }
}
