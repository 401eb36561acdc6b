/*
 * Action1 that casts each emitted value to JsonDataRsp and forwards it to the bound
 * EntrysDeviceActivity's onListResponse. This is a result path distinct from the action that calls
 * handleListData.
 */
package com.ellavia.s4s.activity;

import com.ellavia.s4s.model.JsonDataRsp;

import rx.functions.Action1;

final class EntrysDeviceResultAction implements Action1 {
  private final EntrysDeviceActivity activity;

  private EntrysDeviceResultAction(EntrysDeviceActivity entrysDeviceActivity) {
    this.activity = entrysDeviceActivity;
  }

  public static Action1 create(EntrysDeviceActivity entrysDeviceActivity) {
    return new EntrysDeviceResultAction(entrysDeviceActivity);
  }

  @Override
  public void call(Object jsonDataRsp) {
    this.activity.onListResponse((JsonDataRsp) jsonDataRsp);
  }
}
