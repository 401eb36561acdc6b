/*
 * RxJava Action1 that casts each emitted object to CountHolder and passes it to
 * FinanceFragment.onCountHolderEvent; an object of any other type throws ClassCastException.
 */
package com.ellavia.s4s.fragment;

import com.ellavia.s4s.listener.CountHolder;

import rx.functions.Action1;

final class FinanceBalanceAction implements Action1 {
    private final FinanceFragment fragment;

    private FinanceBalanceAction(FinanceFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(FinanceFragment fragment) {
        return new FinanceBalanceAction(fragment);
    }

    @Override
    public void call(Object object) {
        this.fragment.onCountHolderEvent((CountHolder) object);
    }
}
