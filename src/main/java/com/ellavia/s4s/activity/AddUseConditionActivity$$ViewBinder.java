/*
 * Looks up each required view of an AddUseConditionActivity by id in the given source, casts it
 * into the matching field of the target, and wires two views to the target's click method. bind
 * must run before any of those fields is used, and unbind clears the four fields it set so the
 * activity no longer holds those views.
 */
package com.ellavia.s4s.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellavia.sloth.app.widget.AutoLineFeedViewGroup;
import com.ellavia.sloth.app.widget.ShowTotalListView;

import io.rong.imkit.R;

public class AddUseConditionActivity$$ViewBinder<T extends AddUseConditionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so a missing view can be reported. This
    // one view fills a field and is also a click source.
    view = finder.findRequiredView(source, R.id.custom_actionbar_right_txt, "field 'mRightAction' and method 'click'");
    target.mRightAction = finder.castView(view, R.id.custom_actionbar_right_txt, "field 'mRightAction'");
    // A debouncing listener ignores a click that follows another too closely, so one burst of taps
    // reaches click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, com.ellavia.S4SFinancialClient.R.id.use_condition_list, "field 'mConditionsList'");
    target.mConditionsList = finder.castView(view, com.ellavia.S4SFinancialClient.R.id.use_condition_list, "field 'mConditionsList'");
    target.mFillGroup = finder.castView((View) finder.findRequiredView(source, com.ellavia.S4SFinancialClient.R.id.conditions_group, "field 'mFillGroup'"), com.ellavia.S4SFinancialClient.R.id.conditions_group, "field 'mFillGroup'");
    target.mUseConditionEdit = finder.castView((View) finder.findRequiredView(source, com.ellavia.S4SFinancialClient.R.id.edit_use_condition, "field 'mUseConditionEdit'"), com.ellavia.S4SFinancialClient.R.id.edit_use_condition, "field 'mUseConditionEdit'");
    // This view gets only a listener and no field, which is why unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, com.ellavia.S4SFinancialClient.R.id.add_new_condition, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mRightAction = null;
    target.mConditionsList = null;
    target.mFillGroup = null;
    target.mUseConditionEdit = null;
  }
}
