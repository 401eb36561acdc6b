/*
 * RxJava Action1 that casts each emitted object to LoginEvent and hands it to
 * HomeFragment._lambda$init$1; any other type throws ClassCastException.
 */
package com.ellavia.s4s.fragment;

import com.ellavia.s4s.account.LoginEvent;

import rx.functions.Action1;

final class HomeLoginAction implements Action1 {
    private final HomeFragment fragment;

    private HomeLoginAction(HomeFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(HomeFragment fragment) {
        return new HomeLoginAction(fragment);
    }

    @Override
    public void call(Object object) {
        this.fragment._lambda$init$1((LoginEvent) object);
    }
}
