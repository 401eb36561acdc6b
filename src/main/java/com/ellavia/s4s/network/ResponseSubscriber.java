/*
 * Adapts an RxJava subscription to one Action1 callback and takes the reply class only for
 * logging.
 */
package com.ellavia.s4s.network;

import android.util.Log;

import rx.Subscriber;
import rx.functions.Action1;

/**
 * Hands a reply that the caller checks itself (BaseResponse and its kin) to the callback. A
 * request that fails never reaches the callback; it is only logged under the reply's class name.
 */
public class ResponseSubscriber<T> extends Subscriber<T> {
    private final Action1<T> callback;
    private final Class<T> type;

    public ResponseSubscriber(Action1<T> callback, Class<T> type) {
        this.callback = callback;
        this.type = type;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // type serves only this log line: a failed GetPersonCouponResponse call logs
        // "GetPersonCouponResponse request failed".
        Log.w("ResponseSubscriber", type.getSimpleName() + " request failed", e);
    }

    @Override
    public void onNext(T t) {
        callback.call(t);
    }
}
