package com.ellavia.s4s.activity;

import android.view.View;

/**
 * Click listener forwarding clicks to the activity's onConditionClicked, passing the clicked view along.
 */
final class AddUseConditionClickListener implements View.OnClickListener {
    private final AddUseConditionActivity activity;

    private AddUseConditionClickListener(AddUseConditionActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(AddUseConditionActivity activity) {
        return new AddUseConditionClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onConditionClicked(view);
    }
}
