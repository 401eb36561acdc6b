/*
 * Forwards each click to PassCardActivity.exitPage with the clicked view. The constructor is
 * private, so instances come only from the static create factory.
 */
package com.ellavia.s4s.activity;

import android.view.View;

final class PassCardClickListener implements View.OnClickListener {
    private final PassCardActivity activity;

    private PassCardClickListener(PassCardActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(PassCardActivity activity) {
        return new PassCardClickListener(activity);
    }

    @Override
    public void onClick(final View view) {
        activity.exitPage(view);
    }
}
