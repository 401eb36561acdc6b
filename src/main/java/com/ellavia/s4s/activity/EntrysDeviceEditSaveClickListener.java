/*
 * Click listener holding one EntrysDeviceEditActivity; each click forwards its view to
 * onConfirmClick. It is separate from the listener that opens the device-type picker on the same
 * activity type, and is built only through create.
 */
package com.ellavia.s4s.activity;

import android.view.View;

final class EntrysDeviceEditSaveClickListener implements View.OnClickListener {
  private final EntrysDeviceEditActivity activity;

  private EntrysDeviceEditSaveClickListener(EntrysDeviceEditActivity entrysDeviceEditActivity) {
    this.activity = entrysDeviceEditActivity;
  }

  public static View.OnClickListener create(EntrysDeviceEditActivity entrysDeviceEditActivity) {
    return new EntrysDeviceEditSaveClickListener(entrysDeviceEditActivity);
  }

  @Override
  public void onClick(View view) {
    this.activity.onConfirmClick(view);
  }
}
