/*
 * Adapts SendCardAcitivity.onSendCardResponse to a raw RxJava Action1 and casts each item to
 * BaseResponse. Any other item type throws ClassCastException before the handler is reached.
 */
package com.ellavia.s4s.activity;

import com.ellavia.s4s.model.BaseResponse;

import rx.functions.Action1;

final class SendCardResponseAction implements Action1 {
    private final SendCardAcitivity activity;

    private SendCardResponseAction(SendCardAcitivity activity) {
        this.activity = activity;
    }

    public static Action1 create(SendCardAcitivity activity) {
        return new SendCardResponseAction(activity);
    }

    @Override
    public void call(Object object) {
        activity.onSendCardResponse((BaseResponse) object);
    }
}
