/*
 * Copies views out of an inflated layout into the fragment's view fields, and clears them again
 * later. bind looks up seven layout ids in source, casts each view to its field's type and stores
 * it on target. unbind sets the same seven fields back to null, so the fragment keeps no views
 * once its layout is gone.
 */
package com.ellavia.s4s.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.ellavia.S4SFinancialClient.R;

public class FeeFragment$$ViewBinder<T extends com.ellavia.s4s.fragment.FeeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout missing any of these ids fails here. The quoted field
   * name is the description used in that failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.load_ind_frame, "field 'mLoadIndicatorFrame'");
    target.mLoadIndicatorFrame = finder.castView(view, R.id.load_ind_frame, "field 'mLoadIndicatorFrame'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list_view, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.ptr_frame, "field 'mPtrFrame'");
    target.mPtrFrame = finder.castView(view, R.id.ptr_frame, "field 'mPtrFrame'");
    view = finder.findRequiredView(source, R.id.do_search_btn, "field 'mSearchImg'");
    target.mSearchImg = finder.castView(view, R.id.do_search_btn, "field 'mSearchImg'");
    view = finder.findRequiredView(source, R.id.clear_text_img, "field 'mClearImg'");
    target.mClearImg = finder.castView(view, R.id.clear_text_img, "field 'mClearImg'");
    view = finder.findRequiredView(source, R.id.tagsEditText, "field 'mSearchEdit'");
    target.mSearchEdit = finder.castView(view, R.id.tagsEditText, "field 'mSearchEdit'");
    view = finder.findRequiredView(source, R.id.search_linear, "field 'mSearchLinear'");
    target.mSearchLinear = finder.castView(view, R.id.search_linear, "field 'mSearchLinear'");
  }

  @Override public void unbind(T target) {
    target.mLoadIndicatorFrame = null;
    target.mListView = null;
    target.mPtrFrame = null;
    target.mSearchImg = null;
    target.mClearImg = null;
    target.mSearchEdit = null;
    target.mSearchLinear = null;
  }
}
