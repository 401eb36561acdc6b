/*
 * Click listener that forwards each click and its view to showEntryMenu on the EntrysActivity
 * given to create. Create is the only way to construct it.
 */
package com.ellavia.s4s.activity;

import android.view.View;

final class EntrysActivityOtherClickListener implements View.OnClickListener {
  private final EntrysActivity activity;

  private EntrysActivityOtherClickListener(EntrysActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(EntrysActivity activity) {
    return new EntrysActivityOtherClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    this.activity.showEntryMenu(view);
  }
}
