package com.ellavia.s4s.fragment;

import android.view.View;

/**
 * Sends a click to the fragment's decreaseNumber with the clicked view. Instances come only from
 * create().
 */
final class CreateCouponQrcodeSecondClick implements View.OnClickListener {
    private final CreateCouponQrcodeFrag fragment;

    private CreateCouponQrcodeSecondClick(CreateCouponQrcodeFrag fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(CreateCouponQrcodeFrag fragment) {
        return new CreateCouponQrcodeSecondClick(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.decreaseNumber(view);
    }
}
