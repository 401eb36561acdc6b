/*
 * Action1 that casts each emitted value to Long and forwards it to the bound HomeActivity's
 * onTimerTick.
 */
package com.ellavia.s4s.activity;

import rx.functions.Action1;

final class HomeTimeAction implements Action1 {
  private final HomeActivity activity;

  private HomeTimeAction(HomeActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(HomeActivity activity) {
    return new HomeTimeAction(activity);
  }

  @Override
  public void call(Object timeTick) {
    this.activity.onTimerTick((Long) timeTick);
  }
}
