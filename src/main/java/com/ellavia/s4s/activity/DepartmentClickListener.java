/*
 * Click listener that forwards each click, with its view, to DepartmentAcitivity.onAddClick.
 */
package com.ellavia.s4s.activity;

import android.view.View;

final class DepartmentClickListener implements View.OnClickListener
{
  private final DepartmentAcitivity activity;

  private DepartmentClickListener(DepartmentAcitivity activity)
  {
    this.activity = activity;
  }

  /**
   * Each call returns a new listener tied to the given activity.
   */
  public static View.OnClickListener create(DepartmentAcitivity activity) {
    return new DepartmentClickListener(activity);
  }

  @Override
  public void onClick(View view)
  {
    this.activity.onAddClick(view);
  }
}
