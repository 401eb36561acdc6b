package com.ellavia.s4s.fragment;

import android.graphics.Bitmap;

import rx.functions.Action1;

/**
 * Action1 that forwards a produced bitmap to ShopQrcodeFragment.showQrCodeBitmap. It keeps the fragment
 * strongly referenced while the subscription lives.
 */
final class ShopQrcodeBitmapAction implements Action1 {

    private final ShopQrcodeFragment fragment;

    private ShopQrcodeBitmapAction(ShopQrcodeFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(ShopQrcodeFragment fragment) {
        return new ShopQrcodeBitmapAction(fragment);
    }

    @Override
    public void call(Object argument) {
        // An item that is not a Bitmap throws ClassCastException here. A null item is passed on to
        // the target as null.
        fragment.showQrCodeBitmap((Bitmap) argument);
    }
}
