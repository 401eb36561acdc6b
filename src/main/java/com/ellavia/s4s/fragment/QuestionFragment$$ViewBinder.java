/*
 * Connects QuestionFragment to its inflated layout: bind casts the tab pager and its indicator
 * into the fragment's fields, failing if either id is missing, and unbind sets both back to null.
 */
package com.ellavia.s4s.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.ellavia.S4SFinancialClient.R;

public class QuestionFragment$$ViewBinder<T extends QuestionFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.fragment_tabmain_viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.fragment_tabmain_viewPager, "field 'viewPager'");
    view = (View) finder.findRequiredView(source, R.id.fragment_tabmain_indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.fragment_tabmain_indicator, "field 'indicator'");
  }

  @Override public void unbind(T target) {
    target.viewPager = null;
    target.indicator = null;
  }
}
