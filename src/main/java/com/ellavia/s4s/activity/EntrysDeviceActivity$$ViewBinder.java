/*
 * Copies three views of EntrysDeviceActivity's layout into its fields by id when bound, and sets
 * those fields back to null on unbind, so the activity must not use them after unbinding.
 */
package com.ellavia.s4s.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ellavia.S4SFinancialClient.R;
import com.ellavia.sloth.app.widget.LoadIndicatorFrame;
import com.ellavia.sloth.app.widget.MyPtrFrameLayout;
import com.ellavia.sloth.app.widget.listview.AutoLoadMoreListView;

public class EntrysDeviceActivity$$ViewBinder<T extends EntrysDeviceActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is missing from source and puts the quoted field name
        // in that failure; castView then converts the found view to the field's type.
        view = finder.findRequiredView(source, R.id.device_lv, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.device_lv, "field 'mListView'");
        view = finder.findRequiredView(source, R.id.ptr_frame, "field 'mPtrFrame'");
        target.mPtrFrame = finder.castView(view, R.id.ptr_frame, "field 'mPtrFrame'");
        view = finder.findRequiredView(source, R.id.load_ind_frame, "field 'mLoadIndicatorFrame'");
        target.mLoadIndicatorFrame = finder.castView(view, R.id.load_ind_frame, "field 'mLoadIndicatorFrame'");
    }

    @Override public void unbind(T target) {
        target.mListView = null;
        target.mPtrFrame = null;
        target.mLoadIndicatorFrame = null;
    }
}
