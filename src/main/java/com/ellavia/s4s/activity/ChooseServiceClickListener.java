/*
 * Click listener that forwards each click, with the clicked view, to
 * ChooseServiceAcitivity.confirmSelection.
 */
package com.ellavia.s4s.activity;

import android.view.View;

final class ChooseServiceClickListener implements View.OnClickListener
{
  private final ChooseServiceAcitivity activity;

  private ChooseServiceClickListener(ChooseServiceAcitivity activity)
  {
    this.activity = activity;
  }

  /**
   * Returns a fresh listener per call, which keeps the activity reference for as long as the
   * listener lives.
   */
  public static View.OnClickListener create(ChooseServiceAcitivity activity) {
    return new ChooseServiceClickListener(activity);
  }

  @Override
  public void onClick(View view)
  {
    this.activity.confirmSelection(view);
  }
}
