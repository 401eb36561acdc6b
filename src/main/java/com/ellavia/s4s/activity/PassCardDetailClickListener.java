/*
 * Forwards each click to PassCardDetailAcitivity.onPrintClick and passes the clicked view. Each
 * instance holds one activity reference, set through create because the constructor is private.
 */
package com.ellavia.s4s.activity;

import android.view.View;

final class PassCardDetailClickListener implements View.OnClickListener {
    private final PassCardDetailAcitivity activity;

    private PassCardDetailClickListener(PassCardDetailAcitivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(PassCardDetailAcitivity activity) {
        return new PassCardDetailClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onPrintClick(view);
    }
}
