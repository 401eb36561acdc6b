/*
 * RxJava Action1 that casts each emitted object to UserInfo2 and passes it to
 * FinanceFragment.onUserInfoEvent; any other type throws ClassCastException.
 */
package com.ellavia.s4s.fragment;

import com.ellavia.s4s.listener.UserInfo2;

import rx.functions.Action1;

final class FinanceSummaryAction implements Action1 {
    private final FinanceFragment fragment;

    private FinanceSummaryAction(FinanceFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(FinanceFragment fragment) {
        return new FinanceSummaryAction(fragment);
    }

    @Override
    public void call(Object object) {
        this.fragment.onUserInfoEvent((UserInfo2) object);
    }
}
