/*
 * Binds a ChargeRecordsFragment and a refresh flag into an Action1 that hands each emitted
 * ConsumeRecordResponse to onRecordsLoaded.
 */
package com.ellavia.s4s.fragment;

import com.ellavia.s4s.model.rsp.ConsumeRecordResponse;

import rx.functions.Action1;

final class ChargeRecordsLoadAction implements Action1 {

    private final ChargeRecordsFragment fragment;
    /**
     * The flag is fixed when the instance is built, so callers that need both flag values need two
     * instances.
     */
    private final boolean refresh;

    private ChargeRecordsLoadAction(ChargeRecordsFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    public static Action1 create(ChargeRecordsFragment fragment, boolean refresh) {
        return new ChargeRecordsLoadAction(fragment, refresh);
    }

    @Override
    public void call(Object argument) {
        // A non-ConsumeRecordResponse item throws ClassCastException here.
        fragment.onRecordsLoaded(refresh, (ConsumeRecordResponse) argument);
    }
}
