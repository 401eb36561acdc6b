/*
 * Click listener holding one EntrysDeviceEditActivity; each click calls its showDeviceTypePicker
 * with the clicked view. The private constructor leaves the static create method as the only way
 * to build it.
 */
package com.ellavia.s4s.activity;

import android.view.View;

final class EntrysDeviceEditClickListener implements View.OnClickListener {
  private final EntrysDeviceEditActivity activity;

  private EntrysDeviceEditClickListener(EntrysDeviceEditActivity entrysDeviceEditActivity) {
    this.activity = entrysDeviceEditActivity;
  }

  public static View.OnClickListener create(EntrysDeviceEditActivity entrysDeviceEditActivity) {
    return new EntrysDeviceEditClickListener(entrysDeviceEditActivity);
  }

  @Override
  public void onClick(View view) {
    this.activity.showDeviceTypePicker(view);
  }
}
