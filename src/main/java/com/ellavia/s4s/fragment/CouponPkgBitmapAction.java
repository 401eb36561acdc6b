/*
 * Action1 that passes each emitted item to CouponPkgFetchFragment.showQrCode, keeping the fragment
 * referenced while it is held.
 */
package com.ellavia.s4s.fragment;

import android.graphics.Bitmap;

import rx.functions.Action1;

final class CouponPkgBitmapAction implements Action1 {

    private final CouponPkgFetchFragment fragment;

    private CouponPkgBitmapAction(CouponPkgFetchFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(CouponPkgFetchFragment fragment) {
        return new CouponPkgBitmapAction(fragment);
    }

    @Override
    public void call(Object argument) {
        // A non-Bitmap item throws ClassCastException, and null is passed on as null.
        fragment.showQrCode((Bitmap) argument);
    }
}
