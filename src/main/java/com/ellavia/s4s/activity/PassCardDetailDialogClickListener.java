/*
 * Forwards each click to onCancelClick on a PassCardDetailAcitivity.MyDialogFragment and passes
 * the clicked view. The listener holds the fragment, not the activity, and the fragment receives
 * the call.
 */
package com.ellavia.s4s.activity;

import android.view.View;

final class PassCardDetailDialogClickListener implements View.OnClickListener {
    private final PassCardDetailAcitivity.MyDialogFragment fragment;

    private PassCardDetailDialogClickListener(PassCardDetailAcitivity.MyDialogFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(PassCardDetailAcitivity.MyDialogFragment fragment) {
        return new PassCardDetailDialogClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.onCancelClick(view);
    }
}
