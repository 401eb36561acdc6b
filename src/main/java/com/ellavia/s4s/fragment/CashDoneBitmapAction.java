package com.ellavia.s4s.fragment;

import android.graphics.Bitmap;

import rx.functions.Action1;

/**
 * Action1 that forwards a produced bitmap to CashDoneFragment.onQrCodeReady. It keeps the fragment
 * strongly referenced while subscribed.
 */
final class CashDoneBitmapAction implements Action1 {

    private final CashDoneFragment fragment;

    private CashDoneBitmapAction(CashDoneFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(CashDoneFragment fragment) {
        return new CashDoneBitmapAction(fragment);
    }

    @Override
    public void call(Object argument) {
        // An item that is not a Bitmap throws ClassCastException here. A null item is passed on to
        // the target as null.
        fragment.onQrCodeReady((Bitmap) argument);
    }
}
