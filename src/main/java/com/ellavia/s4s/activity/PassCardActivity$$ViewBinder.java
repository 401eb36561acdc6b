/*
 * Binds the pass card screen's views to its fields. bind looks up four views by id in the given
 * source and casts each into the matching field of the target activity. unbind sets those same
 * fields back to null.
 */
package com.ellavia.s4s.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ellavia.S4SFinancialClient.R;

public class PassCardActivity$$ViewBinder<T extends com.ellavia.s4s.activity.PassCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent, and the quoted text names the field in that
    // error.
    view = finder.findRequiredView(source, R.id.load_passcard_frame, "field 'loadIndicatorFrame'");
    target.loadIndicatorFrame = finder.castView(view, R.id.load_passcard_frame, "field 'loadIndicatorFrame'");
    view = finder.findRequiredView(source, R.id.swipe, "field 'mPtrFrame'");
    target.mPtrFrame = finder.castView(view, R.id.swipe, "field 'mPtrFrame'");
    view = finder.findRequiredView(source, R.id.passcard_list, "field 'mPassCardList'");
    target.mPassCardList = finder.castView(view, R.id.passcard_list, "field 'mPassCardList'");
    view = finder.findRequiredView(source, io.rong.imkit.R.id.custom_actionbar_back, "field 'back'");
    target.back = finder.castView(view, io.rong.imkit.R.id.custom_actionbar_back, "field 'back'");
  }

  @Override public void unbind(T target) {
    target.loadIndicatorFrame = null;
    target.mPtrFrame = null;
    target.mPassCardList = null;
    target.back = null;
  }
}
