package com.ellavia.s4s.fragment;

import android.view.View;

/**
 * Click listener that forwards every click to ChargeRecordsFragment.onRetryClick. One instance can
 * serve several views.
 */
final class ChargeRecordsClickListener implements View.OnClickListener {

    private final ChargeRecordsFragment fragment;

    private ChargeRecordsClickListener(ChargeRecordsFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(ChargeRecordsFragment fragment) {
        return new ChargeRecordsClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        // The clicked view is passed through, so onRetryClick can tell the views apart.
        fragment.onRetryClick(view);
    }
}
