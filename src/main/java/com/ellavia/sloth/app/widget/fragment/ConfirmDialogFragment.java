/*
 * Shows a one-button message dialog. newInstance copies its texts and callback into fields.
 * onCreateView fills a shared yes/no layout from them and hides the "no" button.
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
 * Dialog with a title, a message and a single button that reports the confirm and closes.
 */
public class ConfirmDialogFragment extends DialogFragment {

    public interface ConfirmCallback {
        void onConfirm();
    }

    private String title;
    private String message;
    private String buttonText;
    private ConfirmCallback callback;

    public static ConfirmDialogFragment newInstance(Context context, String title, String message, String buttonText,
                                                    ConfirmCallback callback) {
        ConfirmDialogFragment fragment = new ConfirmDialogFragment();
        fragment.title = title;
        fragment.message = message;
        fragment.buttonText = buttonText;
        fragment.callback = callback;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Has to run before the content view is attached, so it comes first.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_yes_no, container, false);
        ((TextView) view.findViewById(R.id.dialog_custom_title)).setText(title);
        ((TextView) view.findViewById(R.id.dialog_custom_msg)).setText(message);
        // The layout is reused with its "no" button hidden, leaving a single button.
        view.findViewById(R.id.dialog_custom_no).setVisibility(View.GONE);
        TextView yes = (TextView) view.findViewById(R.id.dialog_custom_yes);
        yes.setText(buttonText);
        // The callback runs before dismiss, while the dialog is still attached.
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback may be null; the dialog still closes.
                if (callback != null) {
                    callback.onConfirm();
                }
                dismiss();
            }
        });
        return view;
    }
}
