/*
 * Adapts PassCardDetailAcitivity.printCarPass to a raw RxJava Action1 and casts each emitted item
 * to Bitmap. Any other item type throws ClassCastException before printCarPass runs.
 */
package com.ellavia.s4s.activity;

import android.graphics.Bitmap;

import rx.functions.Action1;

final class PassCardDetailBitmapAction implements Action1 {
    private final PassCardDetailAcitivity activity;

    private PassCardDetailBitmapAction(PassCardDetailAcitivity activity) {
        this.activity = activity;
    }

    public static Action1 create(PassCardDetailAcitivity activity) {
        return new PassCardDetailBitmapAction(activity);
    }

    @Override
    public void call(final Object o) {
        activity.printCarPass((Bitmap) o);
    }
}
