/*
 * Click listener that forwards each click, with the clicked view, to
 * CustomerActivity.openPasscard.
 */
package com.ellavia.s4s.activity;

import android.view.View;

final class CustomerClickListener implements View.OnClickListener
{
  private final CustomerActivity activity;

  private CustomerClickListener(CustomerActivity activity)
  {
    this.activity = activity;
  }

  /**
   * Each call builds a separate listener holding the given activity.
   */
  public static View.OnClickListener create(CustomerActivity activity) {
    return new CustomerClickListener(activity);
  }

  @Override
  public void onClick(View view)
  {
    this.activity.openPasscard(view);
  }
}
