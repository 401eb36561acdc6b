/*
 * RxJava Action1 that casts each emitted object to Bitmap and passes it to
 * FeeFragment.onQrCodeReady; any other type throws ClassCastException.
 */
package com.ellavia.s4s.fragment;

import android.graphics.Bitmap;

import rx.functions.Action1;

final class QrCodeResultAction implements Action1 {
    private final FeeFragment fragment;

    private QrCodeResultAction(FeeFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(FeeFragment fragment) {
        return new QrCodeResultAction(fragment);
    }

    @Override
    public void call(Object bitmap) {
        this.fragment.onQrCodeReady((Bitmap) bitmap);
    }
}
