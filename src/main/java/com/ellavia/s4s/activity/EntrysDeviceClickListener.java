/*
 * Click listener bound to an EntrysDeviceActivity; every click is passed with its view to
 * onAddDeviceClick. The private constructor means instances come only from the static create
 * method.
 */
package com.ellavia.s4s.activity;

import android.view.View;

final class EntrysDeviceClickListener implements View.OnClickListener {
  private final EntrysDeviceActivity activity;

  private EntrysDeviceClickListener(EntrysDeviceActivity entrysDeviceActivity) {
    this.activity = entrysDeviceActivity;
  }

  public static View.OnClickListener create(EntrysDeviceActivity entrysDeviceActivity) {
    return new EntrysDeviceClickListener(entrysDeviceActivity);
  }

  @Override
  public void onClick(View view) {
    this.activity.onAddDeviceClick(view);
  }
}
