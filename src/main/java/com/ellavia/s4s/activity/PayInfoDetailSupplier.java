/*
 * Raw RxJava Func0 that defers PayInfoDetailActivity.encodeQrCode. Text and index are fixed at
 * creation, and the activity method runs only when call runs, with its result returned as Object.
 */
package com.ellavia.s4s.activity;

import rx.functions.Func0;

final class PayInfoDetailSupplier implements Func0 {
    private final PayInfoDetailActivity activity;
    private final String text;
    private final int index;

    private PayInfoDetailSupplier(PayInfoDetailActivity activity, String text, int index) {
        this.activity = activity;
        this.text = text;
        this.index = index;
    }

    public static Func0 create(PayInfoDetailActivity activity, String text, int index) {
        return new PayInfoDetailSupplier(activity, text, index);
    }

    @Override
    public Object call() {
        return activity.encodeQrCode(text, index);
    }
}
