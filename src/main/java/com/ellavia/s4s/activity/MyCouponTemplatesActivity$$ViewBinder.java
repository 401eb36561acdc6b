/*
 * Binds the coupon template screen's four view fields from its inflated layout. `bind` looks up
 * each view by id with `findRequiredView`, which fails if the id is absent, then casts it to the
 * field's type. `unbind` clears the same four fields so the activity stops holding those views.
 */
package com.ellavia.s4s.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ellavia.S4SFinancialClient.R;
import com.ellavia.sloth.app.widget.LoadIndicatorFrame;
import com.ellavia.sloth.app.widget.MyPtrFrameLayout;
import com.ellavia.sloth.app.widget.ShowTotalListView;

public class MyCouponTemplatesActivity$$ViewBinder<T extends com.ellavia.s4s.activity.MyCouponTemplatesActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted field name is only used in the failure message when a view is missing or has
        // the wrong type.
        view = finder.findRequiredView(source, R.id.load_ind_frame, "field \'mLoadIndicatorFrame\'");
        target.mLoadIndicatorFrame = finder.castView(view, R.id.load_ind_frame, "field \'mLoadIndicatorFrame\'");
        view = finder.findRequiredView(source, R.id.list_view, "field \'mListView\'");
        target.mListView = finder.castView(view, R.id.list_view, "field \'mListView\'");
        view = finder.findRequiredView(source, R.id.outdate_list_view, "field \'mOutDateListView\'");
        target.mOutDateListView = finder.castView(view, R.id.outdate_list_view, "field \'mOutDateListView\'");
        view = finder.findRequiredView(source, R.id.ptr_frame, "field \'mPtrFrame\'");
        target.mPtrFrame = finder.castView(view, R.id.ptr_frame, "field \'mPtrFrame\'");
    }

    @Override
    public void unbind(T target) {
        // Clears the same fields in the same order as `bind`, so the two lists must change
        // together when a binding is added.
        target.mLoadIndicatorFrame = null;
        target.mListView = null;
        target.mOutDateListView = null;
        target.mPtrFrame = null;
    }
}
