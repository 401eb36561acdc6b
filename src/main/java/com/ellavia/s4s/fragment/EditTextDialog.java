/*
 * Shows a titled dialog with one text field and a confirm button. newInstance puts the title, hint
 * and button text into the arguments, and onCreateView reads them back from there into the views.
 * The confirm button hands the typed text to an OnTextConfirmListener and then dismisses the
 * dialog. The clear_content image closes the dialog through EditTextDialogClickListener and
 * onCancelClick without calling the listener, and onResume sets the window's size.
 */
package com.ellavia.s4s.fragment;

import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import io.rong.imkit.R;

public class EditTextDialog extends DialogFragment {


    /**
     * Copies of the values newInstance puts in the bundle; onCreateView reads the bundle, not
     * these fields.
     */
    private String title;
    private String hint;
    private String buttonText;

    /**
     * Title, hint and button text are kept in the arguments bundle; the callback is a plain field,
     * so it is lost if the system recreates the fragment. context is unused.
     */
    public static EditTextDialog newInstance(Context context,String title, String hint,String confirm,OnTextConfirmListener callBack) {
        EditTextDialog customerCareFragment = new EditTextDialog();

        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("hint", hint);
        bundle.putString("buttonText", confirm);
        customerCareFragment.setArguments(bundle);
        customerCareFragment.callback=callBack;
        
        customerCareFragment.title=title;
        customerCareFragment.hint=hint;
        customerCareFragment.buttonText=confirm;
        
        return customerCareFragment;


    }


    private OnTextConfirmListener callback;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        View rootview = getActivity().getLayoutInflater().inflate(R.layout.dialog_edittext, null);

        // If inflation yields null, no views are wired, and the null view is returned as it
        // stands.
        if (rootview != null) {
            TextView addTitle = (TextView) rootview.findViewById(R.id.add_title);
            addTitle.setText(getArguments().getString("title"));
            final EditText editText = (EditText) rootview.findViewById(R.id.content_edit);
            editText.setHint(getArguments().getString("hint"));
            Button buttonConfirm = (Button) rootview.findViewById(R.id.yes);
            buttonConfirm.setText(getArguments().getString("buttonText"));
            buttonConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The text is passed as entered, possibly empty; callback may be null after recreation.
                    if (callback != null) {
                        callback.onConfirm(editText.getText().toString());
                    }
                    dismiss();
                }
            });

            ((ImageView) rootview.findViewById(R.id.clear_content)).setOnClickListener(EditTextDialogClickListener.create(this));
        }
        return rootview;
    }

    /**
     * Package-private so EditTextDialogClickListener can reach it; it closes the dialog and
     * ignores the clicked view.
     */
    final void onCancelClick(View view) {
        dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sizes the window to 250 by 170 dp, converted to pixels by CouponFragment.dip2px; this
        // runs on every resume, once the dialog window exists.
        getDialog().getWindow().setLayout(CouponFragment.dip2px(getActivity(), 250), CouponFragment.dip2px(getActivity(), 170));
    }

    /**
     * Receives the field's text once, when confirm is tapped; it is not called on clear or on
     * dismiss.
     */
    public interface OnTextConfirmListener {
        void onConfirm(String text);
    }
}
