package com.ellavia.s4s.fragment;

import android.view.View;

/**
 * Click listener that forwards every click to ConsumeRecordsFragment.onEmptyStateRetry. One instance can
 * serve several views.
 */
final class ConsumeRecordsClickListener implements View.OnClickListener {

    private final ConsumeRecordsFragment fragment;

    private ConsumeRecordsClickListener(ConsumeRecordsFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(ConsumeRecordsFragment fragment) {
        return new ConsumeRecordsClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        // The clicked view is passed through, so onEmptyStateRetry can tell the views apart when they
        // share this listener.
        fragment.onEmptyStateRetry(view);
    }
}
