/*
 * Shows a spinner dialog that the user cannot cancel, with one line of text that can change while
 * it is showing. newInstance stores the text and turns cancelling off. onCreateView builds the
 * view and copies the stored text into it, and from then on setProgressText writes straight to
 * that view. onResume acts on the flag once and clears it, so a later resume leaves the dialog
 * open.
 */
package com.ellavia.sloth.app.widget.fragment;

import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.ellavia.sloth.app.R;

/**
 * Spinner with a line of text. A dismiss asked for while the dialog is not resumed can be kept
 * for its next resume with setDismissOnResume(true).
 */
public class ProgressDialogFragment extends DialogFragment {

    private String progressText;
    private TextView textView;
    private boolean dismissOnResume;

    public static ProgressDialogFragment newInstance(Context context, String progressText) {
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        fragment.progressText = progressText;
        fragment.setCancelable(false);
        return fragment;
    }

    public void setProgressText(String text) {
        progressText = text;
        // Before onCreateView there is no TextView, so the text waits in progressText and is shown
        // when the view is built.
        if (textView != null) {
            textView.setText(text);
        }
    }

    public void setDismissOnResume(boolean dismiss) {
        dismissOnResume = dismiss;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_progress, container, false);
        textView = (TextView) view.findViewById(R.id.dialog_progress_text);
        textView.setText(progressText);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (dismissOnResume) {
            dismissOnResume = false;
            dismiss();
        }
    }
}
