/*
 * RxJava Action1 that casts each emitted object to UserInfo2 and hands it to
 * HomeFragment._lambda$init$3; any other type throws ClassCastException.
 */
package com.ellavia.s4s.fragment;

import com.ellavia.s4s.listener.UserInfo2;

import rx.functions.Action1;

final class HomeSummaryAction implements Action1 {
    private final HomeFragment fragment;

    private HomeSummaryAction(HomeFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(HomeFragment fragment) {
        return new HomeSummaryAction(fragment);
    }

    @Override
    public void call(Object object) {
        this.fragment._lambda$init$3((UserInfo2) object);
    }
}
