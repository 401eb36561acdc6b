/*
 * Binds the recycler_view view from the layout into the fragment's recyclerView field, failing
 * with the quoted field description when that view is absent. unbind clears the field so the
 * fragment stops holding the view.
 */
package com.ellavia.s4s.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.ellavia.S4SFinancialClient.R;

public class CarTypesFragment$$ViewBinder<T extends CarTypesFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.recyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
  }
}
