/*
 * Click listener that captures an EntrysActivity and a text value at creation. On each click it
 * calls searchByText with that fixed text and the clicked view, so every click on one listener
 * searches the same stored string.
 */
package com.ellavia.s4s.activity;

import android.view.View;

final class EntrysActivityNamedClickListener implements View.OnClickListener {
  private final EntrysActivity activity;
  private final String text;

  private EntrysActivityNamedClickListener(EntrysActivity activity, String text) {
    this.activity = activity;
    this.text = text;
  }

  public static View.OnClickListener create(EntrysActivity activity, String text) {
    return new EntrysActivityNamedClickListener(activity, text);
  }

  @Override
  public void onClick(View view) {
    this.activity.searchByText(this.text, view);
  }
}
