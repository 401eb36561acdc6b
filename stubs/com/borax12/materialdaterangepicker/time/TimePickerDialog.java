/*
 * Stand-in for MaterialDateRangePicker's TimePickerDialog (com.borax12), which no registry here
 * serves: a dialog with a start and an end time picker that reports both when confirmed.
 */
package com.borax12.materialdaterangepicker.time;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ScrollView;

public class TimePickerDialog extends DialogFragment {
    private OnTimeSetListener listener;
    private DialogInterface.OnCancelListener cancelListener;
    private int hourOfDay;
    private int minute;
    private boolean is24HourMode;

    public interface OnTimeSetListener {
        void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int hourOfDayEnd, int minuteEnd);
    }

    /** Both pickers open at the given time. */
    public static TimePickerDialog newInstance(OnTimeSetListener listener, int hourOfDay, int minute, boolean is24HourMode) {
        TimePickerDialog dialog = new TimePickerDialog();
        dialog.listener = listener;
        dialog.hourOfDay = hourOfDay;
        dialog.minute = minute;
        dialog.is24HourMode = is24HourMode;
        return dialog;
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (cancelListener != null) {
            cancelListener.onCancel(dialog);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final RadialPickerLayout pickers = new RadialPickerLayout(getActivity(), hourOfDay, minute, is24HourMode);
        ScrollView scroll = new ScrollView(getActivity());
        scroll.addView(pickers);
        // The Cancel button here has a null listener, so it only dismisses the dialog: onCancel
        // and the cancel listener run only for back or an outside tap, whereas the library's own
        // Cancel button cancels the dialog.
        return new AlertDialog.Builder(getActivity())
                .setView(scroll)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> listener.onTimeSet(pickers,
                        pickers.start.getCurrentHour(), pickers.start.getCurrentMinute(),
                        pickers.end.getCurrentHour(), pickers.end.getCurrentMinute()))
                .create();
    }
}
