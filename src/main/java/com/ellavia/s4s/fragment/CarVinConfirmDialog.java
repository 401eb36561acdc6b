/*
 * Shows a confirmation dialog with the owner, engine number, plate number and VIN read from a
 * CarDriverCard in the arguments, plus cancel and save buttons. onCreateView shapes the window
 * first, then inflates the layout and fills it. When show_bottom is true the window is a dimmed
 * full-width sheet at the bottom; otherwise it is a box 400 dp wide. Both buttons report to the
 * optional listener and then dismiss.
 */
package com.ellavia.s4s.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ellavia.s4s.entity.CarDriverCard;
import com.ellavia.sloth.util.DensityUtils;

import io.rong.imkit.R;

public class CarVinConfirmDialog extends DialogFragment {
    /**
     * Never assigned in this class; while it is null, onConfirmClick and onCancelClick only close
     * the dialog.
     */
    private ConfirmListener listener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        boolean isBottom = getArguments().getBoolean("show_bottom", false);
        Window window = getDialog().getWindow();
        if (isBottom) {
            WindowManager.LayoutParams params=window.getAttributes();
            // Plain assignment replaces every flag the window already had with dim-behind alone.
            params.flags= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            params.dimAmount = 0.5f;
            window.setGravity(Gravity.BOTTOM);
            window.setAttributes(params);
        }
        // The title feature must be requested before the dialog's content view is installed.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        final ViewGroup contentParent = (ViewGroup) window.findViewById(android.R.id.content);
        // Passing the content parent without attaching gives the inflated root its correct layout
        // params.
        final View mView = inflater.inflate(R.layout.dialog_car_confirm_layout, contentParent, false);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        if (isBottom) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        } else
            window.setLayout(DensityUtils.dp2px(getContext(), 400F),
                    WindowManager.LayoutParams.WRAP_CONTENT);
        getDialog().setCanceledOnTouchOutside(true);
        // This id comes from the app's R class, while the layout, the other ids and the strings
        // come from the imported library R class.
        final TextView name = (TextView) mView.findViewById(com.ellavia.S4SFinancialClient.R.id.name);
        final TextView engineNo = (TextView) mView.findViewById(R.id.engine_no);
        final TextView plateNo = (TextView) mView.findViewById(R.id.plate_no);
        final TextView vin = (TextView) mView.findViewById(R.id.vin);
        CarDriverCard card = (CarDriverCard) getArguments().getSerializable("message");
        // A missing card leaves the four fields as the layout defines them, and each null card
        // field shows as empty text.
        if (null != card) {
            name.setText(card.owner == null ? "" : card.owner);
            engineNo.setText(card.engineNo == null ? "" : card.engineNo);
            plateNo.setText(card.plateNo == null ? "" : card.plateNo);
            vin.setText(card.vin == null ? "" : card.vin);
        }
        final TextView cancel = (TextView) mView.findViewById(R.id.dialog_custom_no);
        final TextView confirm = (TextView) mView.findViewById(R.id.dialog_custom_yes);
        cancel.setText(getString(R.string.cancel));
        confirm.setText(getString(R.string.save));
        cancel.setOnClickListener(view -> onCancelClick(view));
        confirm.setOnClickListener(view -> onConfirmClick(view));
        // This later call overrides the earlier true, so a tap outside the dialog does not close
        // it.
        getDialog().setCanceledOnTouchOutside(false);
        return mView;
    }

    /**
     * The listener runs before the dialog is dismissed.
     */
    final void onConfirmClick(View view) {
        if (listener != null) listener.onConfirm();
        dismiss();
    }

    final void onCancelClick(View view) {
        if (listener != null) listener.onCancel();
        dismiss();
    }

    public interface ConfirmListener {
        void onConfirm();

        void onCancel();
    }
}
