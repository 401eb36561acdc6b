/*
 * Rx Action1 that hands each emitted value, cast to Bitmap, to
 * CouponDetailActivity.printCouponBitmap.
 */
package com.ellavia.s4s.activity;

import android.graphics.Bitmap;

import rx.functions.Action1;

final class CouponDetailBitmapAction implements Action1
{
  private final CouponDetailActivity activity;

  private CouponDetailBitmapAction(CouponDetailActivity activity)
  {
    this.activity = activity;
  }

  public static Action1 create(CouponDetailActivity activity) {
    return new CouponDetailBitmapAction(activity);
  }

  @Override
  public void call(Object bitmap)
  {
    // Emitting anything other than a Bitmap makes this cast throw ClassCastException.
    this.activity.printCouponBitmap((Bitmap)bitmap);
  }
}
