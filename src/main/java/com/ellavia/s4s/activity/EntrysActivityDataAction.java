/*
 * RxJava Action1 that casts each emitted object to JsonDataRsp and hands it to
 * EntrysActivity.handleCarListResult. A value of any other type fails the cast with
 * ClassCastException.
 */
package com.ellavia.s4s.activity;

import com.ellavia.s4s.model.JsonDataRsp;

import rx.functions.Action1;

final class EntrysActivityDataAction implements Action1 {
  private final EntrysActivity activity;

  private EntrysActivityDataAction(EntrysActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(EntrysActivity activity) {
    return new EntrysActivityDataAction(activity);
  }

  @Override
  public void call(Object obj) {
    this.activity.handleCarListResult((JsonDataRsp) obj);
  }
}
