/*
 * Runnable bound to one AccountManageActivity whose run calls that activity's onRefresh. The
 * private constructor leaves create as the only way to build one.
 */
package com.ellavia.s4s.activity;


final class AccountManageRunnable implements Runnable {
  private final AccountManageActivity activity;

  private AccountManageRunnable(AccountManageActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(AccountManageActivity activity) {
    return new AccountManageRunnable(activity);
  }

  @Override
  public void run() {
    this.activity.onRefresh();
  }
}
