/*
 * Adapts AddAppointmentActivity.onAddResult to a raw RxJava Action1. Each emitted item is cast to
 * BaseResponse and passed along with the Intent captured when the action was created.
 */
package com.ellavia.s4s.activity;

import android.content.Intent;

import com.ellavia.s4s.model.BaseResponse;

import rx.functions.Action1;

final class AddAppointmentIntentResponseAction implements Action1 {
    private final AddAppointmentActivity activity;
    private final Intent intent;

    private AddAppointmentIntentResponseAction(AddAppointmentActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    public static Action1 create(AddAppointmentActivity activity, Intent intent) {
        return new AddAppointmentIntentResponseAction(activity, intent);
    }

    @Override
    public void call(Object o) {
        // The raw Action1 receives a plain Object, so an item that is not a BaseResponse throws
        // ClassCastException here.
        activity.onAddResult(intent, (BaseResponse) o);
    }
}
