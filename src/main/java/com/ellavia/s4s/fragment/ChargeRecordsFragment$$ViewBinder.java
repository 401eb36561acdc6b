/*
 * Looks up the three views ChargeRecordsFragment works with: the load indicator frame, the
 * auto-loading list and the pull-to-refresh frame. Each is stored in its field. No listeners are
 * attached here; the fragment wires them itself in init. Every lookup is required, so a layout
 * lacking one of these ids fails during bind. unbind nulls all three fields.
 */
package com.ellavia.s4s.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.ellavia.S4SFinancialClient.R;
import com.ellavia.sloth.app.widget.LoadIndicatorFrame;
import com.ellavia.sloth.app.widget.listview.AutoLoadMoreListView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class ChargeRecordsFragment$$ViewBinder<T extends ChargeRecordsFragment> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.load_ind_frame, "field 'mLoadIndicatorFrame'");
    target.mLoadIndicatorFrame = finder.<LoadIndicatorFrame>castView(view, R.id.load_ind_frame, "field 'mLoadIndicatorFrame'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
    target.mListView = finder.<AutoLoadMoreListView>castView(view, R.id.list_view, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.ptr_frame, "field 'mPtrFrame'");
    target.mPtrFrame = finder.<PtrFrameLayout>castView(view, R.id.ptr_frame, "field 'mPtrFrame'");
  }

  @Override public void unbind(T target) {
    target.mLoadIndicatorFrame = null;
    target.mListView = null;
    target.mPtrFrame = null;
  }
}
