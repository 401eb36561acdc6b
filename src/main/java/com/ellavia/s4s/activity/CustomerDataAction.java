/*
 * Rx Action1 that casts each emitted value to JsonDataRsp and passes it to
 * CustomerActivity.onUserLoaded.
 */
package com.ellavia.s4s.activity;

import com.ellavia.s4s.model.JsonDataRsp;

import rx.functions.Action1;

final class CustomerDataAction implements Action1
{
  private final CustomerActivity activity;

  private CustomerDataAction(CustomerActivity activity)
  {
    this.activity = activity;
  }

  public static Action1 create(CustomerActivity activity) {
    return new CustomerDataAction(activity);
  }

  @Override
  public void call(Object response)
  {
    // Other value types fail this cast with ClassCastException.
    this.activity.onUserLoaded((JsonDataRsp)response);
  }
}
