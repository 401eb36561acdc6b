/*
 * Wraps CouponFetchFragment.buildQrCode in a Func0, so the build runs only when call() is invoked
 * rather than when the instance is created.
 */
package com.ellavia.s4s.fragment;

import rx.functions.Func0;

final class CouponFetchQrcodeAction implements Func0 {

    private final CouponFetchFragment fragment;
    private final String content;
    private final int number;

    private CouponFetchQrcodeAction(CouponFetchFragment fragment, String content, int number) {
        this.fragment = fragment;
        this.content = content;
        this.number = number;
    }

    public static Func0 create(CouponFetchFragment fragment, String content, int number) {
        return new CouponFetchQrcodeAction(fragment, content, number);
    }

    @Override
    public Object call() {
        // Content and number were captured at creation, so repeated calls build from the same
        // inputs; the result is returned untyped.
        return fragment.buildQrCode(content, number);
    }
}
