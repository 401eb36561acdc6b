/*
 * Action1 that casts each emitted item to LoginEvent and forwards it to
 * QuestionFragment.onLoginEvent.
 */
package com.ellavia.s4s.fragment;

import com.ellavia.s4s.account.LoginEvent;

import rx.functions.Action1;

final class QuestionLoginAction implements Action1 {

    private final QuestionFragment fragment;

    private QuestionLoginAction(QuestionFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(QuestionFragment fragment) {
        return new QuestionLoginAction(fragment);
    }

    @Override
    public void call(Object argument) {
        // A non-LoginEvent item throws ClassCastException here, and null is passed on as null.
        fragment.onLoginEvent((LoginEvent) argument);
    }
}
