/*
 * Wires a ConsumeRecordsFragment's loading frame, list and pull-to-refresh container to its
 * fields, and clears them again. bind finds each view by id in source, casts it to the field's
 * type and assigns it. unbind nulls the same three fields so the fragment stops holding the views.
 */
package com.ellavia.s4s.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.ellavia.S4SFinancialClient.R;

public class ConsumeRecordsFragment$$ViewBinder<T extends ConsumeRecordsFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, naming the field in its message.
    view = finder.findRequiredView(source, R.id.load_ind_frame, "field 'mLoadIndicatorFrame'");
    target.mLoadIndicatorFrame = finder.castView(view, R.id.load_ind_frame, "field 'mLoadIndicatorFrame'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list_view, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.ptr_frame, "field 'mPtrFrame'");
    target.mPtrFrame = finder.castView(view, R.id.ptr_frame, "field 'mPtrFrame'");
  }

  @Override public void unbind(T target) {
    target.mLoadIndicatorFrame = null;
    target.mListView = null;
    target.mPtrFrame = null;
  }
}
