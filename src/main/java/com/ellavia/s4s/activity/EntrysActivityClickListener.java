/*
 * Click listener that passes each click and its view to the bound EntrysActivity's reloadCars. It
 * is built only through the static create factory.
 */
package com.ellavia.s4s.activity;

import android.view.View;

final class EntrysActivityClickListener implements View.OnClickListener {
  private final EntrysActivity activity;

  private EntrysActivityClickListener(EntrysActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(EntrysActivity activity) {
    return new EntrysActivityClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    this.activity.reloadCars(view);
  }
}
