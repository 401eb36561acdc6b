/*
 * Forwards each click to onCloseClicked on a PayEditActivity.MyDialogFragment and passes the
 * clicked view. The listener holds the fragment, which is set once through the static create
 * factory.
 */
package com.ellavia.s4s.activity;

import android.view.View;

final class PayEditDialogClickListener implements View.OnClickListener {
    private final PayEditActivity.MyDialogFragment fragment;

    private PayEditDialogClickListener(PayEditActivity.MyDialogFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(PayEditActivity.MyDialogFragment fragment) {
        return new PayEditDialogClickListener(fragment);
    }

    @Override
    public void onClick(final View view) {
        fragment.onCloseClicked(view);
    }
}
