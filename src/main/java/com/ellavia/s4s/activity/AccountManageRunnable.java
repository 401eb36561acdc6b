package com.ellavia.s4s.activity;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Runnable that holds a strong reference to the activity and calls its onRefresh each time it
 * runs.
 */
final class AccountManageRunnable implements Runnable {
  private final AccountManageActivity activity;

  private AccountManageRunnable(AccountManageActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(AccountManageActivity activity) {
    return new AccountManageRunnable(activity);
  }

  @Override
  @LambdaForm$Hidden
  public void run() {
    this.activity.onRefresh();
  }
}
