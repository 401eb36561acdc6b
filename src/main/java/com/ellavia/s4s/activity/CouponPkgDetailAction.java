/*
 * Rx Action1 that passes each emitted value, cast to CarInfo, to
 * CouponPkgDetailActivity.onRefreshEvent.
 */
package com.ellavia.s4s.activity;

import com.ellavia.s4s.listener.CarInfo;

import rx.functions.Action1;

final class CouponPkgDetailAction implements Action1
{
  private final CouponPkgDetailActivity activity;

  private CouponPkgDetailAction(CouponPkgDetailActivity activity)
  {
    this.activity = activity;
  }

  public static Action1 create(CouponPkgDetailActivity activity) {
    return new CouponPkgDetailAction(activity);
  }

  @Override
  public void call(Object carInfo)
  {
    // A value that is not a CarInfo throws ClassCastException at this cast, before the activity is
    // reached.
    this.activity.onRefreshEvent((CarInfo)carInfo);
  }
}
