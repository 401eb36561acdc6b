/*
 * Click listener bound to one DispatchToStaffAcitivity that forwards each click, with the clicked
 * view, to decreaseCoupon. Create is the only way to obtain an instance.
 */
package com.ellavia.s4s.activity;

import android.view.View;

final class DispatchToStaffClickListener implements View.OnClickListener {
  private final DispatchToStaffAcitivity activity;

  private DispatchToStaffClickListener(DispatchToStaffAcitivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(DispatchToStaffAcitivity activity) {
    return new DispatchToStaffClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    this.activity.decreaseCoupon(view);
  }
}
