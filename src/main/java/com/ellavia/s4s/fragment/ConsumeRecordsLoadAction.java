/*
 * Binds a ConsumeRecordsFragment and a refresh flag into an Action1 that forwards each emitted
 * ConsumeRecordResponse to the fragment's onRecordsLoaded.
 */
package com.ellavia.s4s.fragment;

import com.ellavia.s4s.model.rsp.ConsumeRecordResponse;

import rx.functions.Action1;

final class ConsumeRecordsLoadAction implements Action1 {

    private final ConsumeRecordsFragment fragment;
    /**
     * The flag is captured once, so every item this instance receives is reported with the same
     * refresh value.
     */
    private final boolean refresh;

    private ConsumeRecordsLoadAction(ConsumeRecordsFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    public static Action1 create(ConsumeRecordsFragment fragment, boolean refresh) {
        return new ConsumeRecordsLoadAction(fragment, refresh);
    }

    @Override
    public void call(Object argument) {
        // A wrongly typed item throws ClassCastException here.
        fragment.onRecordsLoaded(refresh, (ConsumeRecordResponse) argument);
    }
}
