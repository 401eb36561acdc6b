/*
 * RxJava Action1 that casts each emitted object to CodeHolder and hands it to
 * HomeFragment._lambda$init$2; any other type throws ClassCastException.
 */
package com.ellavia.s4s.fragment;

import com.ellavia.s4s.listener.CodeHolder;

import rx.functions.Action1;

final class HomeDataAction implements Action1 {
    private final HomeFragment fragment;

    private HomeDataAction(HomeFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(HomeFragment fragment) {
        return new HomeDataAction(fragment);
    }

    @Override
    public void call(Object object) {
        this.fragment._lambda$init$2((CodeHolder) object);
    }
}
