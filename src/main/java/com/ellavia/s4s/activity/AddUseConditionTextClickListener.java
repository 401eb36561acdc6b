/*
 * Forwards clicks to AddUseConditionActivity.onAddConditionClicked, together with a text fixed
 * when the listener is created. Separate instances carrying different texts can therefore share
 * the one activity handler.
 */
package com.ellavia.s4s.activity;

import android.view.View;

final class AddUseConditionTextClickListener implements View.OnClickListener {
    private final AddUseConditionActivity activity;
    private final String text;

    private AddUseConditionTextClickListener(AddUseConditionActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    public static View.OnClickListener create(AddUseConditionActivity activity, String text) {
        return new AddUseConditionTextClickListener(activity, text);
    }

    @Override
    public void onClick(View view) {
        activity.onAddConditionClicked(text, view);
    }
}
