/*
 * Adapts MyLoginActivity.resetView to a raw RxJava Action1 and casts each received item to Long.
 */
package com.ellavia.s4s.activity;

import rx.functions.Action1;

final class MyLoginUserIdAction implements Action1 {
    private final MyLoginActivity activity;

    private MyLoginUserIdAction(MyLoginActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(MyLoginActivity activity) {
        return new MyLoginUserIdAction(activity);
    }

    @Override
    public void call(Object object) {
        // The cast is to the Long wrapper, so an Integer item throws ClassCastException rather
        // than being widened.
        activity.resetView((Long) object);
    }
}
