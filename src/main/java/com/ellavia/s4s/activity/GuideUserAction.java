/*
 * Stateless Action1 shared as one instance, which casts each emitted object to User and passes it
 * to the static GuideActivity.onUserLoaded.
 */
package com.ellavia.s4s.activity;

import com.ellavia.s4s.account.User;

import rx.functions.Action1;

final class GuideUserAction implements Action1 {
    private static final GuideUserAction INSTANCE = new GuideUserAction();

    private GuideUserAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object obj) {
        GuideActivity.onUserLoaded((User) obj);
    }
}
