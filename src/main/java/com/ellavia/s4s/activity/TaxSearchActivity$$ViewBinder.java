/*
 * Connects TaxSearchActivity's fields to the views found in the given source and sends their
 * clicks to the activity's click method. bind must run before the activity uses any of these
 * fields, and unbind clears them again. Each required lookup fails when its view is missing, with
 * the quoted description in the error. The search view is optional and gets a listener only when
 * it is present.
 */
package com.ellavia.s4s.activity;

import android.view.View;

import io.rong.imkit.R;

public class TaxSearchActivity$$ViewBinder<T extends TaxSearchActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The action-bar image id comes from the io.rong.imkit R class while every other id comes from
    // the app's own R class, so both resource sets must define their ids.
    view = finder.findRequiredView(source, R.id.custom_actionbar_right, "field 'mRightImg'");
    target.mRightImg = finder.castView(view, R.id.custom_actionbar_right, "field 'mRightImg'");
    view = finder.findRequiredView(source, com.ellavia.S4SFinancialClient.R.id.search_reasult, "field 'mResultListview'");
    target.mResultListview = finder.castView(view, com.ellavia.S4SFinancialClient.R.id.search_reasult, "field 'mResultListview'");
    view = finder.findRequiredView(source, com.ellavia.S4SFinancialClient.R.id.search_history, "field 'mHistoryListview'");
    target.mHistoryListview = finder.castView(view, com.ellavia.S4SFinancialClient.R.id.search_history, "field 'mHistoryListview'");
    view = finder.findRequiredView(source, com.ellavia.S4SFinancialClient.R.id.tagsEditText, "field 'mSearchEdit'");
    target.mSearchEdit = finder.castView(view, com.ellavia.S4SFinancialClient.R.id.tagsEditText, "field 'mSearchEdit'");
    view = finder.findRequiredView(source, com.ellavia.S4SFinancialClient.R.id.do_search_btn, "field 'mSearchImg'");
    target.mSearchImg = finder.castView(view, com.ellavia.S4SFinancialClient.R.id.do_search_btn, "field 'mSearchImg'");
    view = finder.findRequiredView(source, com.ellavia.S4SFinancialClient.R.id.clear_text_img, "field 'mClearImg'");
    target.mClearImg = finder.castView(view, com.ellavia.S4SFinancialClient.R.id.clear_text_img, "field 'mClearImg'");
    // The listener goes on the view that was just found, the clear-text image, so tapping it calls
    // target.click with that image.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
          android.view.View v
      ) {
        target.click(
          v
        );
      }
    });
    // The empty-result view is stored as a plain View with no cast, which matches the field's
    // declared type.
    view = finder.findRequiredView(source, com.ellavia.S4SFinancialClient.R.id.search_null, "field 'mSearchCompty'");
    target.mSearchCompty = view;
    // findOptionalView returns null when the layout has no such view, which is why the listener is
    // attached only after a null check.
    view = finder.findOptionalView(source, com.ellavia.S4SFinancialClient.R.id.search, null);
    if (view != null) {
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
            android.view.View v
        ) {
          target.click(
            v
          );
        }
      });
    }
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners stay on their views.
    target.mRightImg = null;
    target.mResultListview = null;
    target.mHistoryListview = null;
    target.mSearchEdit = null;
    target.mSearchImg = null;
    target.mClearImg = null;
    target.mSearchCompty = null;
  }
}
