/*
 * Click listener that holds one AccountManageActivity and, on each click, calls its
 * showContactDialog with the clicked view. Instances come only from the static create factory.
 */
package com.ellavia.s4s.activity;

import android.view.View;

final class AccountManageClickListener implements View.OnClickListener {
  private final AccountManageActivity activity;

  private AccountManageClickListener(AccountManageActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(AccountManageActivity activity) {
    return new AccountManageClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    this.activity.showContactDialog(view);
  }
}
