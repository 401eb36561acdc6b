/*
 * Asks the user for one line of text. newInstance stores the texts, context and listener in
 * fields. Callers may then call init, setMaxLength and setMaxLengthMessage, all before the dialog
 * is shown, because onCreateView reads the fields only once. The "no" button reports a cancel and
 * closes. The "yes" button checks the length, then either keeps the dialog open or passes the text
 * on and closes.
 */
package com.ellavia.sloth.app.widget.fragment;

import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.ellavia.sloth.app.R;
import com.ellavia.sloth.util.ToastUtil;

/**
 * Dialog with a title, one text field and a "yes" and a "no" button. "Yes" hands the text to the
 * listener and closes, unless it is longer than the maximum length, which shows the length message
 * and keeps the dialog open.
 */
public class EditDialogFragment extends DialogFragment {

    public interface EditDialogListener {
        void onConfirm(String text);

        void onCancel();
    }

    /**
     * Used only by init to look up the default button texts.
     */
    private Context context;
    private String title;
    private String hint;
    private String value;
    private String yesText;
    private String noText;
    /**
     * Zero or less means no limit.
     */
    private int maxLength;
    private String maxLengthMessage;
    private EditDialogListener listener;

    public static EditDialogFragment newInstance(Context context, String title, String hint, String value,
                                                 String yesText, String noText, EditDialogListener listener) {
        EditDialogFragment fragment = new EditDialogFragment();
        fragment.context = context;
        fragment.title = title;
        fragment.hint = hint;
        fragment.value = value;
        fragment.yesText = yesText;
        fragment.noText = noText;
        fragment.listener = listener;
        return fragment;
    }

    public static EditDialogFragment newInstance(Context context, String title, String hint,
                                                 String yesText, String noText, EditDialogListener listener) {
        // Starts with an empty field, since value is null.
        return newInstance(context, title, hint, null, yesText, noText, listener);
    }

    /**
     * All texts are null; call init to get the default button labels.
     */
    public static EditDialogFragment newInstance(Context context, EditDialogListener listener) {
        return newInstance(context, null, null, null, null, null, listener);
    }

    /**
     * Gives the buttons the framework's "yes" and "no" texts where none were passed in.
     */
    public void init() {
        // Needs the context given to newInstance; run it before the view is built, since
        // onCreateView reads the texts only once. Texts already set stay as they are.
        if (TextUtils.isEmpty(yesText)) {
            yesText = context.getString(R.string.dialog_yes);
        }
        if (TextUtils.isEmpty(noText)) {
            noText = context.getString(R.string.dialog_no);
        }
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public void setMaxLengthMessage(String message) {
        maxLengthMessage = message;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_edit, container, false);
        ((TextView) view.findViewById(R.id.dialog_custom_title)).setText(title);
        final EditText edit = (EditText) view.findViewById(R.id.dialog_custom_edit);
        edit.setHint(hint);
        edit.setText(value);
        TextView no = (TextView) view.findViewById(R.id.dialog_custom_no);
        no.setText(noText);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Reported before dismiss; the listener is optional.
                    listener.onCancel();
                }
                dismiss();
            }
        });
        TextView yes = (TextView) view.findViewById(R.id.dialog_custom_yes);
        yes.setText(yesText);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = edit.getText().toString();
                // Length counts UTF-16 chars: with maxLength 10, a 12-character entry shows the
                // message and returns without calling the listener or closing.
                if (maxLength > 0 && text.length() > maxLength) {
                    ToastUtil.showToast(getActivity(), maxLengthMessage);
                    return;
                }
                if (listener != null) {
                    // The text is passed on as typed, and it may be empty.
                    listener.onConfirm(text);
                }
                dismiss();
            }
        });
        return view;
    }
}
