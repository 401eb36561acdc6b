/*
 * Func0 that captures a ForwardPayActivity, a content string and an int size. On each call it
 * returns buildPayQrObservable for those stored values, so the build waits until call is invoked.
 */
package com.ellavia.s4s.activity;

import rx.functions.Func0;

final class ForwardPayStringCallable implements Func0 {
  private final ForwardPayActivity activity;
  private final String content;
  private final int size;

  private ForwardPayStringCallable(ForwardPayActivity activity, String content, int size) {
    this.activity = activity;
    this.content = content;
    this.size = size;
  }

  public static Func0 create(ForwardPayActivity activity, String content, int size) {
    return new ForwardPayStringCallable(activity, content, size);
  }

  @Override
  public Object call() {
    return this.activity.buildPayQrObservable(this.content, this.size);
  }
}
