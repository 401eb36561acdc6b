/*
 * Click listener holding one EntrysDeviceDetailActivity that, on each click, calls its
 * openEditActivity with the clicked view. Construction goes through the static create factory
 * because the constructor is private.
 */
package com.ellavia.s4s.activity;

import android.view.View;

final class EntrysDeviceDetailClickListener implements View.OnClickListener {
  private final EntrysDeviceDetailActivity activity;

  private EntrysDeviceDetailClickListener(EntrysDeviceDetailActivity entrysDeviceDetailActivity) {
    this.activity = entrysDeviceDetailActivity;
  }

  public static View.OnClickListener create(EntrysDeviceDetailActivity entrysDeviceDetailActivity) {
    return new EntrysDeviceDetailClickListener(entrysDeviceDetailActivity);
  }

  @Override
  public void onClick(View view) {
    this.activity.openEditActivity(view);
  }
}
