/*
 * Click listener bound to a MyDialogFragment nested in EntrysDeviceDetailActivity rather than to
 * an activity. Each click forwards the clicked view to that fragment's onCloseClick, and instances
 * come only from create.
 */
package com.ellavia.s4s.activity;

import android.view.View;

final class EntrysDeviceDetailDialogClickListener implements View.OnClickListener {
  private final EntrysDeviceDetailActivity.MyDialogFragment fragment;

  private EntrysDeviceDetailDialogClickListener(EntrysDeviceDetailActivity.MyDialogFragment myDialogFragment) {
    this.fragment = myDialogFragment;
  }

  public static View.OnClickListener create(EntrysDeviceDetailActivity.MyDialogFragment myDialogFragment) {
    return new EntrysDeviceDetailDialogClickListener(myDialogFragment);
  }

  @Override
  public void onClick(View view) {
    this.fragment.onCloseClick(view);
  }
}
