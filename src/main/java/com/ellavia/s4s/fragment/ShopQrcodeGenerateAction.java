package com.ellavia.s4s.fragment;

import rx.functions.Func0;

/**
 * Func0 that defers createQrCodeObservable until it is called. Content and number are fixed at creation, so
 * every call rebuilds from the same inputs.
 */
final class ShopQrcodeGenerateAction implements Func0 {

    private final ShopQrcodeFragment fragment;
    private final String content;
    private final int number;

    private ShopQrcodeGenerateAction(ShopQrcodeFragment fragment, String content, int number) {
        this.fragment = fragment;
        this.content = content;
        this.number = number;
    }

    public static Func0 create(ShopQrcodeFragment fragment, String content, int number) {
        return new ShopQrcodeGenerateAction(fragment, content, number);
    }

    @Override
    public Object call() {
        // Runs on whatever thread calls it. The Object returned is expected downstream as a
        // Bitmap, for ShopQrcodeBitmapAction to use.
        return fragment.createQrCodeObservable(content, number);
    }
}
