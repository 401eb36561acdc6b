/*
 * Binds five views of the order list layout into the fragment's fields, and clears them again in
 * unbind. Every lookup is required, so each id must be present in the inflated layout.
 */
package com.ellavia.s4s.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.view.DropdownView;
import com.ellavia.sloth.app.widget.LoadIndicatorFrame;
import com.ellavia.sloth.app.widget.listview.AutoLoadMoreListView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class OrderTabFragment$$ViewBinder<T extends OrderTabFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is not found, and puts the quoted field name in its
    // message. castView then checks that the view matches the field's declared type.
    view = finder.findRequiredView(source, R.id.load_ind_frame, "field 'mLoadIndicatorFrame'");
    target.mLoadIndicatorFrame = finder.castView(view, R.id.load_ind_frame, "field 'mLoadIndicatorFrame'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list_view, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.ptr_frame, "field 'mPtrFrame'");
    target.mPtrFrame = finder.castView(view, R.id.ptr_frame, "field 'mPtrFrame'");
    view = finder.findRequiredView(source, R.id.dropdown_view, "field 'mDropdownView'");
    target.mDropdownView = finder.castView(view, R.id.dropdown_view, "field 'mDropdownView'");
    view = finder.findRequiredView(source, R.id.content_layout, "field 'mContentLayout'");
    // mContentLayout is a plain View, so the view is assigned without a cast.
    target.mContentLayout = view;
  }

  /**
   * Nulls each field that bind set, so the fragment keeps no reference to the old views.
   */
  @Override public void unbind(T target) {
    target.mLoadIndicatorFrame = null;
    target.mListView = null;
    target.mPtrFrame = null;
    target.mDropdownView = null;
    target.mContentLayout = null;
  }
}
