/*
 * Action1 that casts each emitted object to BaseResponse and passes it to the bound
 * EntrysDeviceEditActivity's onEditResult. Unlike the list actions it expects BaseResponse rather
 * than JsonDataRsp, and other types fail with ClassCastException.
 */
package com.ellavia.s4s.activity;

import com.ellavia.s4s.model.BaseResponse;

import rx.functions.Action1;

final class EntrysDeviceEditResponseAction implements Action1 {
  private final EntrysDeviceEditActivity activity;

  private EntrysDeviceEditResponseAction(EntrysDeviceEditActivity entrysDeviceEditActivity) {
    this.activity = entrysDeviceEditActivity;
  }

  public static Action1 create(EntrysDeviceEditActivity entrysDeviceEditActivity) {
    return new EntrysDeviceEditResponseAction(entrysDeviceEditActivity);
  }

  @Override
  public void call(Object baseResponse) {
    this.activity.onEditResult((BaseResponse) baseResponse);
  }
}
