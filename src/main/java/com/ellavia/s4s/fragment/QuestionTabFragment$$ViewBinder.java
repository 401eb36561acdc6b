/*
 * Fills QuestionTabFragment's three view fields from a root view by id, failing with the field's
 * name in the message when an id is missing. On unbind it nulls the same three fields, so the
 * fragment keeps no views once its layout is gone.
 */
package com.ellavia.s4s.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.ellavia.S4SFinancialClient.R;

public class QuestionTabFragment$$ViewBinder<T extends QuestionTabFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mListView = finder.castView((View) finder.findRequiredView(source, R.id.list_view, "field 'mListView'"), R.id.list_view, "field 'mListView'");
    target.mLoadIndicatorFrame = finder.castView((View) finder.findRequiredView(source, R.id.load_ind_frame, "field 'mLoadIndicatorFrame'"), R.id.load_ind_frame, "field 'mLoadIndicatorFrame'");
    target.mPtrFrame = finder.castView((View) finder.findRequiredView(source, R.id.ptr_frame, "field 'mPtrFrame'"), R.id.ptr_frame, "field 'mPtrFrame'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
    target.mLoadIndicatorFrame = null;
    target.mPtrFrame = null;
  }
}
