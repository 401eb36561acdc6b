/*
 * Action1 that casts each emitted object to HomeActivity.RefreshEvent and passes it to the bound
 * activity's onRefreshEvent.
 */
package com.ellavia.s4s.activity;

import rx.functions.Action1;

final class HomeStateAction implements Action1 {
  private final HomeActivity activity;

  private HomeStateAction(HomeActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(HomeActivity activity) {
    return new HomeStateAction(activity);
  }

  @Override
  public void call(Object evt) {
    this.activity.onRefreshEvent((HomeActivity.RefreshEvent) evt);
  }
}
