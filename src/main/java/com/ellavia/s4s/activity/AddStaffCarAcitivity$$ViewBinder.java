/*
 * Wires an AddStaffCarAcitivity instance to its inflated layout for ButterKnife. bind looks up
 * each required view by resource id, casts it to the declared field type and stores it on the
 * target. It then attaches click handlers to the add and car-type-choose views, and both handlers
 * call the same target.click method, which tells them apart by view id. unbind reverses the field
 * assignments so the activity no longer holds the views.
 */
package com.ellavia.s4s.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellavia.S4SFinancialClient.R;

public class AddStaffCarAcitivity$$ViewBinder<T extends com.ellavia.s4s.activity.AddStaffCarAcitivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each find is paired with a cast into the field of
    // the same id. findRequiredView fails with the quoted description in its message when an id is
    // absent, so a layout missing any of these ids stops binding.
    View view;
    view = finder.findRequiredView(source, R.id.name_edit, "field 'mNameEdit'");
    target.mNameEdit = finder.castView(view, R.id.name_edit, "field 'mNameEdit'");
    view = finder.findRequiredView(source, R.id.name_edit_behind, "field 'mNameEditBehind'");
    target.mNameEditBehind = finder.castView(view, R.id.name_edit_behind, "field 'mNameEditBehind'");
    view = finder.findRequiredView(source, R.id.car_type_edit, "field 'mCarTypeEdit'");
    target.mCarTypeEdit = finder.castView(view, R.id.car_type_edit, "field 'mCarTypeEdit'");
    view = finder.findRequiredView(source, R.id.car_type_edit_behind, "field 'mCarTypeEditBehind'");
    target.mCarTypeEditBehind = finder.castView(view, R.id.car_type_edit_behind, "field 'mCarTypeEditBehind'");
    view = finder.findRequiredView(source, R.id.car_no_edit, "field 'mCarNoEdit'");
    target.mCarNoEdit = finder.castView(view, R.id.car_no_edit, "field 'mCarNoEdit'");
    view = finder.findRequiredView(source, R.id.car_no_edit_behind, "field 'mCarNoEditBehind'");
    target.mCarNoEditBehind = finder.castView(view, R.id.car_no_edit_behind, "field 'mCarNoEditBehind'");
    view = finder.findRequiredView(source, R.id.car_vin_edit, "field 'mCarVinEdit'");
    target.mCarVinEdit = finder.castView(view, R.id.car_vin_edit, "field 'mCarVinEdit'");
    view = finder.findRequiredView(source, R.id.car_vin_edit_behind, "field 'mCarVinEditBehind'");
    target.mCarVinEditBehind = finder.castView(view, R.id.car_vin_edit_behind, "field 'mCarVinEditBehind'");
    view = finder.findRequiredView(source, R.id.desc_edit, "field 'mDescEdit'");
    target.mDescEdit = finder.castView(view, R.id.desc_edit, "field 'mDescEdit'");
    view = finder.findRequiredView(source, R.id.desc_edit_behind, "field 'mDescBehind'");
    target.mDescBehind = finder.castView(view, R.id.desc_edit_behind, "field 'mDescBehind'");
    view = finder.findRequiredView(source, R.id.add_staff_car, "method 'click'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap on
    // the add button results in a single click call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.click(v);
      }
    });
    view = finder.findRequiredView(source, R.id.car_type_choose, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the ten view fields are cleared; the click listeners set in bind stay attached to their
    // views.
    target.mNameEdit = null;
    target.mNameEditBehind = null;
    target.mCarTypeEdit = null;
    target.mCarTypeEditBehind = null;
    target.mCarNoEdit = null;
    target.mCarNoEditBehind = null;
    target.mCarVinEdit = null;
    target.mCarVinEditBehind = null;
    target.mDescEdit = null;
    target.mDescBehind = null;
  }
}
