/*
 * Adapts CardDetailFragment.onConsumeRecordsLoaded into an RxJava Action1, so the fragment's
 * handler can be passed wherever a subscriber callback is expected.
 */
package com.ellavia.s4s.fragment;

import com.ellavia.s4s.model.rsp.ConsumeRecordResponse;

import rx.functions.Action1;

final class CardDetailConsumeAction implements Action1 {

    private final CardDetailFragment fragment;

    private CardDetailConsumeAction(CardDetailFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(CardDetailFragment fragment) {
        return new CardDetailConsumeAction(fragment);
    }

    @Override
    public void call(Object argument) {
        // An item that is not a ConsumeRecordResponse throws ClassCastException here, and a null
        // item reaches the fragment as null.
        fragment.onConsumeRecordsLoaded((ConsumeRecordResponse) argument);
    }
}
