/*
 * Adapts AddAppointmentActivity.onEditResult to a raw RxJava Action1. It hands the activity the
 * Intent fixed at creation plus each emitted item, cast to BaseResponse.
 */
package com.ellavia.s4s.activity;

import android.content.Intent;

import com.ellavia.s4s.model.BaseResponse;

import rx.functions.Action1;

final class AddAppointmentResponseAction implements Action1 {
    private final AddAppointmentActivity activity;
    private final Intent intent;

    private AddAppointmentResponseAction(AddAppointmentActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    public static Action1 create(AddAppointmentActivity activity, Intent intent) {
        return new AddAppointmentResponseAction(activity, intent);
    }

    @Override
    public void call(Object o) {
        // A null item passes the cast unchanged and reaches onEditResult as null.
        activity.onEditResult(intent, (BaseResponse) o);
    }
}
