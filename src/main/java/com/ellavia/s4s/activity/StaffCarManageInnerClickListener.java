/*
 * Forwards each click to reload on a StaffCarManageListener and passes the clicked view. It holds
 * that listener rather than an activity, set once through create.
 */
package com.ellavia.s4s.activity;

import android.view.View;

final class StaffCarManageInnerClickListener implements View.OnClickListener {
    private final StaffCarManageListener listener;

    private StaffCarManageInnerClickListener(StaffCarManageListener listener) {
        this.listener = listener;
    }

    public static View.OnClickListener create(StaffCarManageListener listener) {
        return new StaffCarManageInnerClickListener(listener);
    }

    @Override
    public void onClick(View view) {
        listener.reload(view);
    }
}
