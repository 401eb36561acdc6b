/*
 * Action1 that passes each emitted BreakRuleData to the static ProfileFragment.onBreakRule.
 */
package com.ellavia.s4s.fragment;

import com.ellavia.s4s.model.rsp.BreakRuleResponse;

import rx.functions.Action1;

final class ProfileBreakRuleAction implements Action1 {

    /**
     * No fragment is held, so this single shared instance serves every caller of getInstance.
     */
    private static final ProfileBreakRuleAction instance = new ProfileBreakRuleAction();

    private ProfileBreakRuleAction() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object argument) {
        // A wrongly typed item throws ClassCastException.
        ProfileFragment.onBreakRule((BreakRuleResponse.BreakRuleData) argument);
    }
}
