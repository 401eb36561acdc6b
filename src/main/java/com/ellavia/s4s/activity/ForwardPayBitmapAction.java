/*
 * Action1 that casts each emitted object to a Bitmap and passes it to printBill on the bound
 * ForwardPayActivity. Values that are not Bitmaps throw ClassCastException.
 */
package com.ellavia.s4s.activity;

import android.graphics.Bitmap;

import rx.functions.Action1;

final class ForwardPayBitmapAction implements Action1 {
  private final ForwardPayActivity activity;

  private ForwardPayBitmapAction(ForwardPayActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(ForwardPayActivity activity) {
    return new ForwardPayBitmapAction(activity);
  }

  @Override
  public void call(Object obj) {
    this.activity.printBill((Bitmap) obj);
  }
}
