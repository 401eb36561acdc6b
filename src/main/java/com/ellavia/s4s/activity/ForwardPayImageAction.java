/*
 * Action1 that casts each emitted object to a Bitmap and hands it to the bound
 * ForwardPayActivity's showQrCode. Values of other types fail the cast.
 */
package com.ellavia.s4s.activity;

import android.graphics.Bitmap;

import rx.functions.Action1;

final class ForwardPayImageAction implements Action1 {
  private final ForwardPayActivity activity;

  private ForwardPayImageAction(ForwardPayActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(ForwardPayActivity activity) {
    return new ForwardPayImageAction(activity);
  }

  @Override
  public void call(Object obj) {
    this.activity.showQrCode((Bitmap) obj);
  }
}
