/*
 * Click listener bound to one EntrysDeviceActivity; each click passes its view to onRetry on that
 * activity. The private constructor means the static create factory supplies every instance.
 */
package com.ellavia.s4s.activity;

import android.view.View;

final class EntrysDeviceSaveClickListener implements View.OnClickListener {
  private final EntrysDeviceActivity activity;

  private EntrysDeviceSaveClickListener(EntrysDeviceActivity entrysDeviceActivity) {
    this.activity = entrysDeviceActivity;
  }

  public static View.OnClickListener create(EntrysDeviceActivity entrysDeviceActivity) {
    return new EntrysDeviceSaveClickListener(entrysDeviceActivity);
  }

  @Override
  public void onClick(View view) {
    this.activity.onRetry(view);
  }
}
