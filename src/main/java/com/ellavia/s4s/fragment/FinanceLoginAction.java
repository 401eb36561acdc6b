/*
 * RxJava Action1 that casts each emitted object to LoginEvent and hands it to
 * FinanceFragment.onLoginEvent; any other type throws ClassCastException.
 */
package com.ellavia.s4s.fragment;

import com.ellavia.s4s.account.LoginEvent;

import rx.functions.Action1;

final class FinanceLoginAction implements Action1 {
    private final FinanceFragment fragment;

    private FinanceLoginAction(FinanceFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(FinanceFragment fragment) {
        return new FinanceLoginAction(fragment);
    }

    @Override
    public void call(Object object) {
        this.fragment.onLoginEvent((LoginEvent) object);
    }
}
