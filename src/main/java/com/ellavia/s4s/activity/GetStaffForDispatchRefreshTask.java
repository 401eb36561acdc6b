/*
 * Runnable bound to one GetStaffForDispatchActivity whose run calls refreshStaffs on it. The
 * static create factory is the only way to construct it.
 */
package com.ellavia.s4s.activity;

final class GetStaffForDispatchRefreshTask implements Runnable {
  private final GetStaffForDispatchActivity activity;

  private GetStaffForDispatchRefreshTask(GetStaffForDispatchActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(GetStaffForDispatchActivity activity) {
    return new GetStaffForDispatchRefreshTask(activity);
  }

  @Override
  public void run() {
    this.activity.refreshStaffs();
  }
}
