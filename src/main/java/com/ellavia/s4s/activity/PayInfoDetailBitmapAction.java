/*
 * Adapts PayInfoDetailActivity.trackPrint to a raw RxJava Action1 and casts each emitted item to
 * Bitmap before the call. A non-Bitmap item throws ClassCastException.
 */
package com.ellavia.s4s.activity;

import android.graphics.Bitmap;

import rx.functions.Action1;

final class PayInfoDetailBitmapAction implements Action1 {
    private final PayInfoDetailActivity activity;

    private PayInfoDetailBitmapAction(PayInfoDetailActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(PayInfoDetailActivity activity) {
        return new PayInfoDetailBitmapAction(activity);
    }

    @Override
    public void call(final Object o) {
        activity.trackPrint((Bitmap) o);
    }
}
