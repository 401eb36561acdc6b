/*
 * Adapts an Rx Action1 to AddUseConditionActivity, passing each emitted value, cast to
 * BaseResponse, to onSubmitResult.
 */
package com.ellavia.s4s.activity;

import com.ellavia.s4s.model.BaseResponse;

import rx.functions.Action1;

final class AddUseConditionResultAction implements Action1
{
  private final AddUseConditionActivity activity;

  private AddUseConditionResultAction(AddUseConditionActivity activity)
  {
    this.activity = activity;
  }

  public static Action1 create(AddUseConditionActivity activity) {
    return new AddUseConditionResultAction(activity);
  }

  @Override
  public void call(Object response)
  {
    // Values that are not a BaseResponse fail this cast with ClassCastException.
    this.activity.onSubmitResult((BaseResponse)response);
  }
}
