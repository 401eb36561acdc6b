/*
 * Action1 that receives an emitted object, casts it to JsonDataRsp and passes it to the bound
 * EntrysDeviceActivity's handleListData. Emitting anything that is not a JsonDataRsp throws
 * ClassCastException inside call.
 */
package com.ellavia.s4s.activity;

import com.ellavia.s4s.model.JsonDataRsp;

import rx.functions.Action1;

final class EntrysDeviceDataAction implements Action1 {
  private final EntrysDeviceActivity activity;

  private EntrysDeviceDataAction(EntrysDeviceActivity entrysDeviceActivity) {
    this.activity = entrysDeviceActivity;
  }

  public static Action1 create(EntrysDeviceActivity entrysDeviceActivity) {
    return new EntrysDeviceDataAction(entrysDeviceActivity);
  }

  @Override
  public void call(Object jsonDataRsp) {
    this.activity.handleListData((JsonDataRsp) jsonDataRsp);
  }
}
