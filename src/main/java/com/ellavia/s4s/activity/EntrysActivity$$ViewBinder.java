/*
 * Binds the entry-list screen's views to the fields of EntrysActivity by id, and nulls those
 * fields again on unbind. Each bind step finds a view, casts it and stores it. The only click
 * listener is attached to the clear-text image, and it forwards clicks to the activity's click
 * method.
 */
package com.ellavia.s4s.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.rong.imkit.R;

public class EntrysActivity$$ViewBinder<T extends EntrysActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // This id comes from io.rong.imkit.R while the others come from the app's R, matching the
        // field's @Bind annotation. With ButterKnife, findRequiredView throws when the id is
        // missing from the layout.
        view = finder.findRequiredView(source, R.id.custom_actionbar_right, "field 'mRightImg'");
        target.mRightImg = finder.castView(view, R.id.custom_actionbar_right, "field 'mRightImg'");
        view = finder.findRequiredView(source, com.ellavia.S4SFinancialClient.R.id.load_ind_frame, "field 'mLoadIndicatorFrame'");
        target.mLoadIndicatorFrame = finder.castView(view, com.ellavia.S4SFinancialClient.R.id.load_ind_frame, "field 'mLoadIndicatorFrame'");
        view = finder.findRequiredView(source, com.ellavia.S4SFinancialClient.R.id.list_view, "field 'mListView'");
        target.mListView = finder.castView(view, com.ellavia.S4SFinancialClient.R.id.list_view, "field 'mListView'");
        view = finder.findRequiredView(source, com.ellavia.S4SFinancialClient.R.id.ptr_frame, "field 'mPtrFrame'");
        target.mPtrFrame = finder.castView(view, com.ellavia.S4SFinancialClient.R.id.ptr_frame, "field 'mPtrFrame'");
        view = finder.findRequiredView(source, com.ellavia.S4SFinancialClient.R.id.tagsEditText, "field 'mSearchEdit'");
        target.mSearchEdit = finder.castView(view, com.ellavia.S4SFinancialClient.R.id.tagsEditText, "field 'mSearchEdit'");
        view = finder.findRequiredView(source, com.ellavia.S4SFinancialClient.R.id.do_search_btn, "field 'mSearchImg'");
        target.mSearchImg = finder.castView(view, com.ellavia.S4SFinancialClient.R.id.do_search_btn, "field 'mSearchImg'");
        view = finder.findRequiredView(source, com.ellavia.S4SFinancialClient.R.id.clear_text_img, "field 'mClearImg'");
        target.mClearImg = finder.castView(view, com.ellavia.S4SFinancialClient.R.id.clear_text_img, "field 'mClearImg'");
        // At this point view still holds the clear_text_img view from the step above. The
        // debouncing listener drops repeated clicks that come in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });
    }

    /**
     * Unbind clears only the fields and leaves the click listener on the view.
     */
    @Override
    public void unbind(T target) {
        target.mRightImg = null;
        target.mLoadIndicatorFrame = null;
        target.mListView = null;
        target.mPtrFrame = null;
        target.mSearchEdit = null;
        target.mSearchImg = null;
        target.mClearImg = null;
    }
}
