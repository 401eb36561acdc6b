/*
 * Connects the three views of the staff-picking screen to MasterShopStaffsActivity and releases
 * them again. bind looks up each view by id in source, requires it to be present, casts it to the
 * field's type and stores it on target. unbind sets the same three fields back to null.
 */
package com.ellavia.s4s.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ellavia.S4SFinancialClient.R;
import com.ellavia.sloth.app.widget.LoadIndicatorFrame;
import com.ellavia.sloth.app.widget.listview.AutoLoadMoreListView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class MasterShopStaffsActivity$$ViewBinder<T extends MasterShopStaffsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field text is what the error names if this id is missing from the layout.
    view = finder.findRequiredView(source, R.id.load_staff_frame, "field 'loadIndicatorFrame'");
    target.loadIndicatorFrame = finder.castView(view, R.id.load_staff_frame, "field 'loadIndicatorFrame'");
    view = finder.findRequiredView(source, R.id.swipe, "field 'mPtrFrame'");
    target.mPtrFrame = finder.castView(view, R.id.swipe, "field 'mPtrFrame'");
    view = finder.findRequiredView(source, R.id.shop_staffs_list, "field 'mShopStaffsList'");
    target.mShopStaffsList = finder.castView(view, R.id.shop_staffs_list, "field 'mShopStaffsList'");
  }

  @Override public void unbind(T target) {
    target.loadIndicatorFrame = null;
    target.mPtrFrame = null;
    target.mShopStaffsList = null;
  }
}
