package com.ellavia.s4s.fragment;

import com.ellavia.s4s.listener.ShopInfo;

import rx.functions.Action1;

/**
 * Action1 that forwards each emitted item to UserCardsFragment.onShopInfoEvent. It keeps the fragment
 * strongly referenced while the subscription lives.
 */
final class UserCardsInitAction implements Action1 {

    private final UserCardsFragment fragment;

    private UserCardsInitAction(UserCardsFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(UserCardsFragment fragment) {
        return new UserCardsInitAction(fragment);
    }

    @Override
    public void call(Object argument) {
        // An item that is not a ShopInfo throws ClassCastException here. A null item is passed on
        // to onShopInfoEvent as null.
        fragment.onShopInfoEvent((ShopInfo) argument);
    }
}
