/*
 * Click listener that routes each click, with its view, to CouponsActivity.onRetryClick.
 */
package com.ellavia.s4s.activity;

import android.view.View;

final class CouponsClickListener implements View.OnClickListener
{
  private final CouponsActivity owner;

  private CouponsClickListener(CouponsActivity owner)
  {
    this.owner = owner;
  }

  /**
   * Returns a new listener bound to the given activity.
   */
  public static View.OnClickListener create(CouponsActivity owner) {
    return new CouponsClickListener(owner);
  }

  @Override
  public void onClick(View view)
  {
    this.owner.onRetryClick(view);
  }
}
