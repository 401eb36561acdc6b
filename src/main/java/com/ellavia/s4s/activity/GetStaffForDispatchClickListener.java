/*
 * Click listener that holds a GetStaffForDispatchLoadCallback rather than an activity, and calls
 * its retryLoad with the clicked view on every click. Instances come only from create.
 */
package com.ellavia.s4s.activity;

import android.view.View;

final class GetStaffForDispatchClickListener implements View.OnClickListener {
  private final GetStaffForDispatchLoadCallback callback;

  private GetStaffForDispatchClickListener(GetStaffForDispatchLoadCallback callback) {
    this.callback = callback;
  }

  public static View.OnClickListener create(GetStaffForDispatchLoadCallback callback) {
    return new GetStaffForDispatchClickListener(callback);
  }

  @Override
  public void onClick(View view) {
    this.callback.retryLoad(view);
  }
}
