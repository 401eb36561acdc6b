/*
 * Fills OrderStateFragment's two view fields: bind looks up each required view by id and casts it
 * into its field, with the quoted field names shown if a lookup fails. unbind sets both fields
 * back to null so the views can be released.
 */
package com.ellavia.s4s.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.ellavia.S4SFinancialClient.R;

public class OrderStateFragment$$ViewBinder<T extends OrderStateFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.root, "field 'mPtrFrame'");
    target.mPtrFrame = finder.castView(view, R.id.root, "field 'mPtrFrame'");
    view = finder.findRequiredView(source, R.id.order_state_view, "field 'mStepView'");
    target.mStepView = finder.castView(view, R.id.order_state_view, "field 'mStepView'");
  }

  @Override
  public void unbind(T target) {
    target.mPtrFrame = null;
    target.mStepView = null;
  }
}
