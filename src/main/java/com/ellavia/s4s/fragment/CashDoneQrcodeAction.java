package com.ellavia.s4s.fragment;

import rx.functions.Func0;

/**
 * Func0 that defers CashDoneFragment.createQrCode. Content and number are captured once, so
 * repeated calls use the same inputs.
 */
final class CashDoneQrcodeAction implements Func0 {

    private final CashDoneFragment fragment;
    private final String content;
    private final int number;

    private CashDoneQrcodeAction(CashDoneFragment fragment, String content, int number) {
        this.fragment = fragment;
        this.content = content;
        this.number = number;
    }

    public static Func0 create(CashDoneFragment fragment, String content, int number) {
        return new CashDoneQrcodeAction(fragment, content, number);
    }

    @Override
    public Object call() {
        // Runs on the caller's thread. The Object returned is expected downstream as a Bitmap for
        // CashDoneBitmapAction.
        return fragment.createQrCode(content, number);
    }
}
