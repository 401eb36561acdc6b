/*
 * Binds the device detail screen's views to the matching fields of an EntrysDeviceDetailActivity
 * by resource id, and clears them again on unbind. bind looks up each view, casts it to the
 * field's type and stores it; a missing view makes findRequiredView fail, using the quoted field
 * description in its message. The delete and more-operations views also get click listeners that
 * send the tapped view to target.click, where the view id decides the action.
 */
package com.ellavia.s4s.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.ellavia.S4SFinancialClient.R;

public class EntrysDeviceDetailActivity$$ViewBinder<T extends EntrysDeviceDetailActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.device_name, "field 'deviceName'");
    target.deviceName = finder.castView(view, R.id.device_name, "field 'deviceName'");
    view = finder.findRequiredView(source, R.id.device_id, "field 'deviceId'");
    target.deviceId = finder.castView(view, R.id.device_id, "field 'deviceId'");
    view = finder.findRequiredView(source, R.id.device_pos, "field 'devicePos'");
    target.devicePos = finder.castView(view, R.id.device_pos, "field 'devicePos'");
    view = finder.findRequiredView(source, R.id.device_welcome, "field 'deviceWelcome'");
    target.deviceWelcome = finder.castView(view, R.id.device_welcome, "field 'deviceWelcome'");
    view = finder.findRequiredView(source, R.id.lastVisitTime, "field 'lastVisitTime'");
    target.lastVisitTime = finder.castView(view, R.id.lastVisitTime, "field 'lastVisitTime'");
    view = finder.findRequiredView(source, R.id.delete_device, "field 'deleteDevice'");
    target.deleteDevice = finder.castView(view, R.id.delete_device, "field 'deleteDevice'");
    // DebouncingOnClickListener drops a click that arrives right after another, so a fast double
    // tap calls click only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.click(v);
        }
      });
    view = finder.findRequiredView(source, R.id.device_type, "field 'deviceType'");
    target.deviceType = finder.castView(view, R.id.device_type, "field 'deviceType'");
    view = finder.findRequiredView(source, R.id.more_operations, "field 'mMoreOpreations'");
    // mMoreOpreations is declared as a plain View, so it is stored without a cast.
    target.mMoreOpreations = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.click(v);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners stay attached to the views
    // themselves.
    target.deviceName = null;
    target.deviceId = null;
    target.devicePos = null;
    target.deviceWelcome = null;
    target.lastVisitTime = null;
    target.deleteDevice = null;
    target.deviceType = null;
    target.mMoreOpreations = null;
  }
}
