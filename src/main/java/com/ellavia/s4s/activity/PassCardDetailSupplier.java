/*
 * Raw RxJava Func0 that defers PassCardDetailAcitivity.createQrObservable. The text and index are
 * captured at creation, and the activity method runs only when call is invoked, with its result
 * returned as Object.
 */
package com.ellavia.s4s.activity;

import rx.functions.Func0;

final class PassCardDetailSupplier implements Func0 {
    private final PassCardDetailAcitivity activity;
    private final String text;
    private final int index;

    private PassCardDetailSupplier(PassCardDetailAcitivity activity, String text, int index) {
        this.activity = activity;
        this.text = text;
        this.index = index;
    }

    public static Func0 create(PassCardDetailAcitivity activity, String text, int index) {
        return new PassCardDetailSupplier(activity, text, index);
    }

    @Override
    public Object call() {
        return activity.createQrObservable(text, index);
    }
}
