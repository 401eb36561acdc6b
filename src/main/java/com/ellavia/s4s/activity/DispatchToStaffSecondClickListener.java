/*
 * Click listener bound to one DispatchToStaffAcitivity that forwards each click, with its view, to
 * increaseCoupon. It is the counterpart of the listener that calls decreaseCoupon on the same
 * activity type.
 */
package com.ellavia.s4s.activity;

import android.view.View;

final class DispatchToStaffSecondClickListener implements View.OnClickListener {
  private final DispatchToStaffAcitivity activity;

  private DispatchToStaffSecondClickListener(DispatchToStaffAcitivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(DispatchToStaffAcitivity activity) {
    return new DispatchToStaffSecondClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    this.activity.increaseCoupon(view);
  }
}
