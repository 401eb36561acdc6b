/*
 * Rx Action1 that casts each emitted value to CarInfo and hands it to
 * CouponTplQrcodeActivity.refreshCoupon.
 */
package com.ellavia.s4s.activity;

import com.ellavia.s4s.listener.CarInfo;

import rx.functions.Action1;

final class CouponTplQrcodeAction implements Action1
{
  private final CouponTplQrcodeActivity activity;

  private CouponTplQrcodeAction(CouponTplQrcodeActivity activity)
  {
    this.activity = activity;
  }

  public static Action1 create(CouponTplQrcodeActivity activity) {
    return new CouponTplQrcodeAction(activity);
  }

  @Override
  public void call(Object carInfo)
  {
    // A value of another type throws ClassCastException here.
    this.activity.refreshCoupon((CarInfo)carInfo);
  }
}
