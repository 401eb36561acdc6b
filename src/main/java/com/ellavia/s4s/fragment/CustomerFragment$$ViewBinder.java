/*
 * Binds the fragment's view fields. bind finds four required views in the source by id, casts each
 * one and stores it in a field on the target fragment. unbind sets those same four fields back to
 * null.
 */
package com.ellavia.s4s.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.ellavia.S4SFinancialClient.R;

public class CustomerFragment$$ViewBinder<T extends com.ellavia.s4s.fragment.CustomerFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The string argument names the target field. The finder uses it to describe the field when it
    // reports a lookup or cast on this id.
    view = finder.findRequiredView(source, R.id.load_customer_frame, "field 'mLoadIndicatorFrame'");
    target.mLoadIndicatorFrame = finder.castView(view, R.id.load_customer_frame, "field 'mLoadIndicatorFrame'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list_view, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.swipe, "field 'mPtrFrame'");
    target.mPtrFrame = finder.castView(view, R.id.swipe, "field 'mPtrFrame'");
    view = finder.findRequiredView(source, R.id.search_coupon, "field 'mSearch'");
    target.mSearch = finder.castView(view, R.id.search_coupon, "field 'mSearch'");
  }

  @Override
  public void unbind(T target) {
    // This clears exactly the fields that bind set, so the fragment keeps no view references after
    // it is unbound.
    target.mLoadIndicatorFrame = null;
    target.mListView = null;
    target.mPtrFrame = null;
    target.mSearch = null;
  }
}
