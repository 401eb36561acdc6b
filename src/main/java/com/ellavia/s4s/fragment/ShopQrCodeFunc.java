/*
 * RxJava Func0 that captures a FeeFragment, a text and an index when created and, on each call,
 * returns FeeFragment.buildQrCodeBitmap(text, index). The work runs on whichever thread invokes
 * call, and repeated calls rebuild the result each time.
 */
package com.ellavia.s4s.fragment;

import rx.functions.Func0;

final class ShopQrCodeFunc implements Func0 {
    private final FeeFragment fragment;
    private final String text;
    private final int index;

    private ShopQrCodeFunc(FeeFragment fragment, String text, int index) {
        this.fragment = fragment;
        this.text = text;
        this.index = index;
    }

    public static Func0 create(FeeFragment fragment, String text, int index) {
        return new ShopQrCodeFunc(fragment, text, index);
    }

    @Override
    public Object call() {
        return this.fragment.buildQrCodeBitmap(text, index);
    }
}
