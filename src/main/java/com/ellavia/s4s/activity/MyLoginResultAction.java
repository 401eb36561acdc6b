/*
 * Adapts MyLoginActivity.handleLoginResult to a raw RxJava Action1 and casts each received item to
 * ContactInfo. An item of any other type throws ClassCastException.
 */
package com.ellavia.s4s.activity;

import com.ellavia.s4s.listener.ContactInfo;

import rx.functions.Action1;

final class MyLoginResultAction implements Action1 {
    private final MyLoginActivity activity;

    private MyLoginResultAction(MyLoginActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(MyLoginActivity activity) {
        return new MyLoginResultAction(activity);
    }

    @Override
    public void call(Object object) {
        activity.handleLoginResult((ContactInfo) object);
    }
}
