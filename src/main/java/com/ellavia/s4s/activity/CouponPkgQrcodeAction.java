/*
 * Rx Action1 that forwards each emitted value, cast to CarInfo, to
 * CouponPkgQrcodeActivity.onRefreshEvent.
 */
package com.ellavia.s4s.activity;

import com.ellavia.s4s.listener.CarInfo;

import rx.functions.Action1;

final class CouponPkgQrcodeAction implements Action1
{
  private final CouponPkgQrcodeActivity activity;

  private CouponPkgQrcodeAction(CouponPkgQrcodeActivity activity)
  {
    this.activity = activity;
  }

  /**
   * Each call returns a new action bound to the given activity instance.
   */
  public static Action1 create(CouponPkgQrcodeActivity activity) {
    return new CouponPkgQrcodeAction(activity);
  }

  @Override
  public void call(Object carInfo)
  {
    this.activity.onRefreshEvent((CarInfo)carInfo);
  }
}
