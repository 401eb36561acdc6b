/*
 * Adapts PayEditActivity.handlePayResponse to a raw RxJava Action1 and casts each item to
 * BaseResponse. An item of another type throws ClassCastException inside call.
 */
package com.ellavia.s4s.activity;

import com.ellavia.s4s.model.BaseResponse;

import rx.functions.Action1;

final class PayEditResponseAction implements Action1 {
    private final PayEditActivity activity;

    private PayEditResponseAction(PayEditActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(PayEditActivity activity) {
        return new PayEditResponseAction(activity);
    }

    @Override
    public void call(Object o) {
        activity.handlePayResponse((BaseResponse) o);
    }
}
