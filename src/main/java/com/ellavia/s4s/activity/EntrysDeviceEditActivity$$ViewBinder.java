/*
 * Binds the edit screen's views to the matching fields of an EntrysDeviceEditActivity by id, and
 * unbind clears them all. The name and position edits are looked up as optional, so the fields
 * stay null when the layout lacks those views. The confirm button, type label, type row and
 * welcome edit are required, and a missing one fails binding, naming the field.
 */
package com.ellavia.s4s.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.ellavia.S4SFinancialClient.R;

public class EntrysDeviceEditActivity$$ViewBinder<T extends EntrysDeviceEditActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // Optional lookup matches the @Nullable annotation on nameEdit; castView passes a null view
    // through unchanged.
    view = finder.findOptionalView(source, R.id.device_name_edit, null);
    target.nameEdit = finder.castView(view, R.id.device_name_edit, "field 'nameEdit'");
    view = finder.findOptionalView(source, R.id.device_pos_edit, null);
    target.posEdit = finder.castView(view, R.id.device_pos_edit, "field 'posEdit'");
    view = finder.findRequiredView(source, R.id.confirm, "field 'confirm'");
    target.confirm = finder.castView(view, R.id.confirm, "field 'confirm'");
    view = finder.findRequiredView(source, R.id.device_type_text, "field 'deviceTypeText'");
    target.deviceTypeText = finder.castView(view, R.id.device_type_text, "field 'deviceTypeText'");
    view = finder.findRequiredView(source, R.id.device_type, "field 'deviceType'");
    target.deviceType = finder.castView(view, R.id.device_type, "field 'deviceType'");
    view = finder.findRequiredView(source, R.id.device_welcome_edit, "field 'welcomeWord'");
    target.welcomeWord = finder.castView(view, R.id.device_welcome_edit, "field 'welcomeWord'");
  }

  @Override
  public void unbind(T target) {
    target.nameEdit = null;
    target.posEdit = null;
    target.confirm = null;
    target.deviceTypeText = null;
    target.deviceType = null;
    target.welcomeWord = null;
  }
}
