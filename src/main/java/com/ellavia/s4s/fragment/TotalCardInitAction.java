package com.ellavia.s4s.fragment;

import com.ellavia.s4s.listener.ShopInfo;

import rx.functions.Action1;

/**
 * Action1 that forwards each emitted item to TotalCardFragment.onShopInfoEvent. It keeps the fragment
 * strongly referenced while the subscription lives.
 */
final class TotalCardInitAction implements Action1 {

    private final TotalCardFragment fragment;

    private TotalCardInitAction(TotalCardFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(TotalCardFragment fragment) {
        return new TotalCardInitAction(fragment);
    }

    @Override
    public void call(Object argument) {
        // An item that is not a ShopInfo throws ClassCastException here. A null item is passed on
        // to onShopInfoEvent as null.
        fragment.onShopInfoEvent((ShopInfo) argument);
    }
}
