/*
 * Action1 that casts each emitted object to SelectionState and forwards it to the bound
 * HomeActivity's onExitEvent. Any other type fails with ClassCastException.
 */
package com.ellavia.s4s.activity;

import com.ellavia.s4s.listener.SelectionState;

import rx.functions.Action1;

final class HomeDataAction implements Action1 {
  private final HomeActivity activity;

  private HomeDataAction(HomeActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(HomeActivity activity) {
    return new HomeDataAction(activity);
  }

  @Override
  public void call(Object selectionState) {
    this.activity.onExitEvent((SelectionState) selectionState);
  }
}
