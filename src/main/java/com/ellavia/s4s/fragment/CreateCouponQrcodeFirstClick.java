package com.ellavia.s4s.fragment;

import android.view.View;

/**
 * Sends a click to the fragment's increaseNumber with the clicked view. Instances come only from
 * create().
 */
final class CreateCouponQrcodeFirstClick implements View.OnClickListener {

    private final CreateCouponQrcodeFrag fragment;

    private CreateCouponQrcodeFirstClick(CreateCouponQrcodeFrag fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(CreateCouponQrcodeFrag fragment) {
        return new CreateCouponQrcodeFirstClick(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.increaseNumber(view);
    }
}
