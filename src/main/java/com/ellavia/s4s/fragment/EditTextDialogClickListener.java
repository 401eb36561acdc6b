/*
 * Forwards every click to EditTextDialog.onCancelClick, which dismisses the dialog without calling
 * its confirm callback; EditTextDialog attaches this listener to its clear_content image.
 */
package com.ellavia.s4s.fragment;

import android.view.View;

final class EditTextDialogClickListener implements View.OnClickListener {
    private final EditTextDialog owner;

    private EditTextDialogClickListener(EditTextDialog dialog) {
        this.owner = dialog;
    }

    public static View.OnClickListener create(EditTextDialog dialog) {
        return new EditTextDialogClickListener(dialog);
    }

    @Override
    public void onClick(View view) {
        this.owner.onCancelClick(view);
    }

}
