package com.ellavia.s4s.fragment;

import android.view.View;

/**
 * Sends a click to the fragment's submit with the clicked view. Instances come only from
 * create().
 */
final class CreateCouponQrcodeThirdClick implements View.OnClickListener {
    private final CreateCouponQrcodeFrag fragment;

    private CreateCouponQrcodeThirdClick(CreateCouponQrcodeFrag fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(CreateCouponQrcodeFrag fragment) {
        return new CreateCouponQrcodeThirdClick(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.submit(view);
    }
}
