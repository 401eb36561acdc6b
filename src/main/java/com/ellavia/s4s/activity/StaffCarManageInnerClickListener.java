package com.ellavia.s4s.activity;

import android.view.View;

/**
 * Click listener delegating to the inner listener's handleClick; the listener is fixed when this
 * is created.
 */
final class StaffCarManageInnerClickListener implements View.OnClickListener {
    private final StaffCarManageAcitivity.StaffCarManageListener listener;

    private StaffCarManageInnerClickListener(StaffCarManageAcitivity.StaffCarManageListener listener) {
        this.listener = listener;
    }

    public static View.OnClickListener create(StaffCarManageAcitivity.StaffCarManageListener listener) {
        return new StaffCarManageInnerClickListener(listener);
    }

    @Override
    public void onClick(View view) {
        listener.handleClick(view);
    }
}
