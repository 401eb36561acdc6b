/*
 * Click listener that forwards each click, with the clicked view, to
 * ChooseServiceAcitivity.returnSelection.
 */
package com.ellavia.s4s.activity;

import android.view.View;

final class ChooseServiceClickAction implements View.OnClickListener
{
  private final ChooseServiceAcitivity activity;

  private ChooseServiceClickAction(ChooseServiceAcitivity activity)
  {
    this.activity = activity;
  }

  /**
   * Each call builds a new listener bound to the given activity.
   */
  public static View.OnClickListener create(ChooseServiceAcitivity activity) {
    return new ChooseServiceClickAction(activity);
  }

  @Override
  public void onClick(View view)
  {
    this.activity.returnSelection(view);
  }
}
