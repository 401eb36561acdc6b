/*
 * Action1 bound to one HomeActivity that casts each emitted object to LoginEvent and forwards it
 * to onLoginEvent. Only create builds instances.
 */
package com.ellavia.s4s.activity;

import com.ellavia.s4s.account.LoginEvent;

import rx.functions.Action1;

final class HomeLoginEventAction implements Action1 {
  private final HomeActivity activity;

  private HomeLoginEventAction(HomeActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(HomeActivity activity) {
    return new HomeLoginEventAction(activity);
  }

  @Override
  public void call(Object obj) {
    this.activity.onLoginEvent((LoginEvent) obj);
  }
}
