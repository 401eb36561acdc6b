/*
 * Binds the staff list view of DepartmentStaffAcitivity to its mCustomerList field, failing if the
 * layout has no such id, and clears the field again on unbind.
 */
package com.ellavia.s4s.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.ellavia.S4SFinancialClient.R;

public class DepartmentStaffAcitivity$$ViewBinder<T extends com.ellavia.s4s.activity.DepartmentStaffAcitivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.shop_staffs_list, "field 'mCustomerList'");
    target.mCustomerList = finder.castView(view, R.id.shop_staffs_list, "field 'mCustomerList'");
  }

  @Override
  public void unbind(T target) {
    target.mCustomerList = null;
  }
}
