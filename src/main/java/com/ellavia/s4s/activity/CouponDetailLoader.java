/*
 * Rx Func0 that defers building a QR code observable: it captures the activity, content and size,
 * then calls createQrCodeObservable with them each time it is invoked.
 */
package com.ellavia.s4s.activity;

import rx.functions.Func0;

final class CouponDetailLoader implements Func0
{
  private final CouponDetailActivity activity;
  private final String content;
  private final int size;

  private CouponDetailLoader(CouponDetailActivity activity, String content, int size)
  {
    this.activity = activity;
    this.content = content;
    this.size = size;
  }

  public static Func0 create(CouponDetailActivity activity, String content, int size) {
    return new CouponDetailLoader(activity, content, size);
  }

  @Override
  public Object call()
  {
    // Nothing is built until call runs, and each call produces a new observable.
    return this.activity.createQrCodeObservable(this.content, this.size);
  }
}
