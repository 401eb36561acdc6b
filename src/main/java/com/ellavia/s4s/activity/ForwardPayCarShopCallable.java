/*
 * Func0 that stores a ForwardPayActivity, a CarShop and an int size at creation. On each call it
 * returns whatever buildAliQrObservable produces for that shop and size, so that work is deferred
 * until call runs rather than done in create.
 */
package com.ellavia.s4s.activity;

import com.ellavia.s4s.entity.CarShop;

import rx.functions.Func0;

final class ForwardPayCarShopCallable implements Func0 {
  private final ForwardPayActivity activity;
  private final CarShop carShop;
  private final int size;

  private ForwardPayCarShopCallable(ForwardPayActivity activity, CarShop carShop, int size) {
    this.activity = activity;
    this.carShop = carShop;
    this.size = size;
  }

  public static Func0 create(ForwardPayActivity activity, CarShop carShop, int size) {
    return new ForwardPayCarShopCallable(activity, carShop, size);
  }

  @Override
  public Object call() {
    return this.activity.buildAliQrObservable(this.carShop, this.size);
  }
}
