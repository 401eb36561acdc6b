/*
 * Builds a two-button confirmation dialog whose texts and listener are set once by newInstance and
 * laid out in onCreateView. Each click asks the listener and closes the dialog only on a true
 * answer, so a listener can return false to keep the dialog up. With no listener, either button
 * just closes it. setCancelOnTouchOutside must be called before the view is created, because
 * onCreateView reads the flag only there.
 */
package com.ellavia.sloth.app.widget.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.ellavia.sloth.app.R;

/**
 * Dialog with an optional title, a message and a "no" and a "yes" button. A button closes the
 * dialog when its listener method returns true.
 */
public class YesNoDialog extends DialogFragment {

    /**
     * Both methods receive the dialog, so a listener that returned false can still close it later
     * through dismiss().
     */
    public interface OnYesNoListener {
        boolean onYes(YesNoDialog dialog);

        boolean onNo(YesNoDialog dialog);
    }

    private String title;
    private String message;
    private String noText;
    private String yesText;
    /**
     * False by default, so a touch outside leaves the dialog open unless
     * setCancelOnTouchOutside(true) came first.
     */
    private boolean cancelOnTouchOutside;
    private OnYesNoListener listener;

    public static YesNoDialog newInstance(Context context, String title, String message, String noText,
                                          String yesText, OnYesNoListener listener) {
        YesNoDialog dialog = new YesNoDialog();
        dialog.title = title;
        dialog.message = message;
        dialog.noText = noText;
        dialog.yesText = yesText;
        dialog.listener = listener;
        return dialog;
    }

    /**
     * The buttons read the framework's "no" and "yes" texts.
     */
    public static YesNoDialog newInstance(Context context, String title, String message, OnYesNoListener listener) {
        // Only this overload reads the Context; the other one ignores it.
        return newInstance(context, title, message, context.getString(R.string.dialog_no),
                context.getString(R.string.dialog_yes), listener);
    }

    public void setCancelOnTouchOutside(boolean cancel) {
        cancelOnTouchOutside = cancel;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The window's title bar is removed so that the layout's own title view is the only title;
        // requestFeature has to run before the content is set.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(cancelOnTouchOutside);
        View view = inflater.inflate(R.layout.dialog_yes_no, container, false);
        TextView titleView = (TextView) view.findViewById(R.id.dialog_custom_title);
        titleView.setText(title);
        // A null or empty title hides the title view, so the message sits at the top.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        ((TextView) view.findViewById(R.id.dialog_custom_msg)).setText(message);
        TextView no = (TextView) view.findViewById(R.id.dialog_custom_no);
        no.setText(noText);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null || listener.onNo(YesNoDialog.this)) {
                    dismiss();
                }
            }
        });
        TextView yes = (TextView) view.findViewById(R.id.dialog_custom_yes);
        yes.setText(yesText);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null || listener.onYes(YesNoDialog.this)) {
                    dismiss();
                }
            }
        });
        return view;
    }
}
