/*
 * Adapts an Rx Action1 to AddUseConditionActivity: each emitted value is cast to
 * UseConditionsResponse and passed to the activity's onUseConditionsResult.
 */
package com.ellavia.s4s.activity;

import com.ellavia.s4s.model.rsp.UseConditionsResponse;

import rx.functions.Action1;

final class AddUseConditionInfoAction implements Action1
{
  private final AddUseConditionActivity activity;

  private AddUseConditionInfoAction(AddUseConditionActivity activity)
  {
    this.activity = activity;
  }

  public static Action1 create(AddUseConditionActivity activity) {
    return new AddUseConditionInfoAction(activity);
  }

  @Override
  public void call(Object response)
  {
    // A value of any other type throws ClassCastException here.
    this.activity.onUseConditionsResult((UseConditionsResponse)response);
  }
}
