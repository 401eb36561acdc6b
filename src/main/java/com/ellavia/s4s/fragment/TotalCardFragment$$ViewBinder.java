/*
 * Butter Knife binder that fills TotalCardFragment's three view fields from the inflated layout by
 * id and clears them again on unbind. bind throws an exception naming the field if a view is
 * missing or has the wrong type.
 */
package com.ellavia.s4s.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.ellavia.S4SFinancialClient.R;

// Generated code from Butter Knife. Do not modify!
public class TotalCardFragment$$ViewBinder<T extends com.ellavia.s4s.fragment.TotalCardFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.load_staff_frame, "field 'mLoadIndicatorFrame'");
    target.mLoadIndicatorFrame = finder.castView(view, R.id.load_staff_frame, "field 'mLoadIndicatorFrame'");
    view = finder.findRequiredView(source, R.id.swipe, "field 'mPtrFrame'");
    target.mPtrFrame = finder.castView(view, R.id.swipe, "field 'mPtrFrame'");
    view = finder.findRequiredView(source, R.id.card_list, "field 'mCardList'");
    target.mCardList = finder.castView(view, R.id.card_list, "field 'mCardList'");
  }

  @Override public void unbind(T target) {
    // Clearing the fields drops the fragment's references to the old views.
    target.mLoadIndicatorFrame = null;
    target.mPtrFrame = null;
    target.mCardList = null;
  }
}
