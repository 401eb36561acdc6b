/*
 * Attaches the coupon screen's three views to its fields by id and clears them again. bind looks
 * up each id in the source, casts the view to the field's widget type and assigns it. unbind sets
 * the same three fields to null, so the activity no longer holds the views.
 */
package com.ellavia.s4s.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ellavia.S4SFinancialClient.R;
import com.ellavia.sloth.app.widget.LoadIndicatorFrame;
import com.ellavia.sloth.app.widget.MyPtrFrameLayout;
import com.ellavia.sloth.app.widget.listview.AutoLoadMoreListView;

public class CouponsActivity$$ViewBinder<T extends CouponsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field in the error ButterKnife raises when the id is absent
    // from the layout or the view has another type.
    view = finder.findRequiredView(source, R.id.load_ind_frame, "field 'mLoadIndicatorFrame'");
    target.mLoadIndicatorFrame = finder.<LoadIndicatorFrame>castView(view, R.id.load_ind_frame, "field 'mLoadIndicatorFrame'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
    target.mListView = finder.<AutoLoadMoreListView>castView(view, R.id.list_view, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.ptr_frame, "field 'mPtrFrame'");
    target.mPtrFrame = finder.<MyPtrFrameLayout>castView(view, R.id.ptr_frame, "field 'mPtrFrame'");
  }

  @Override
  public void unbind(T target) {
    target.mLoadIndicatorFrame = null;
    target.mListView = null;
    target.mPtrFrame = null;
  }
}
