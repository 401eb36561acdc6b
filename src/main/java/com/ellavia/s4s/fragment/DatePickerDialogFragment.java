/*
 * Shows a title-less date picker dialog with custom cancel and confirm buttons, starting on a date
 * taken from the arguments or else today. The caller supplies an OnDateSetListener through
 * newInstance. onCreateView builds the picker and sends both buttons to onClick. On confirm,
 * onClick reports the picker's year, zero-based month and day to that listener and then dismisses.
 */
package com.ellavia.s4s.fragment;

import android.app.DatePickerDialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.TextView;

import com.ellavia.S4SFinancialClient.R;

import java.util.Calendar;

public class DatePickerDialogFragment extends DialogFragment implements View.OnClickListener {
    private DatePickerDialog.OnDateSetListener dateSetListener;
    private DatePicker datePicker;

    public static DatePickerDialogFragment newInstance(Context context,DatePickerDialog.OnDateSetListener dateSetListener) {
        DatePickerDialogFragment frag = new DatePickerDialogFragment();
        // The listener is kept only in a field and not in the arguments. After the system
        // recreates the dialog it is null, and confirm then only closes the dialog.
        frag.dateSetListener = dateSetListener;
        return frag;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Window features must be requested before the dialog's content is set, which is why this
        // runs at the top of onCreateView.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        View dialogView=inflater.inflate(R.layout.dialog_custom_date_picker_layout,null);
        datePicker = (DatePicker) dialogView.findViewById(R.id.date_picker_custom_dialog);

        int year;
        int monthOfYear;
        int dayOfMonth;
        // Only "year" is checked; if "monthOfYear" or "dayOfMonth" is absent, getInt returns 0.
        // Months are zero-based here as in Calendar, so January is 0.
        if (getArguments() != null && getArguments().containsKey("year")) {
            year = getArguments().getInt("year");
            monthOfYear = getArguments().getInt("monthOfYear");
            dayOfMonth = getArguments().getInt("dayOfMonth");
        } else {
            Calendar c = Calendar.getInstance();
            year = c.get(Calendar.YEAR);
            monthOfYear = c.get(Calendar.MONTH);
            dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
        }
        // The change listener does nothing; the chosen date is read from the picker only when
        // confirm is tapped.
        datePicker.init(year, monthOfYear, dayOfMonth, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker datePicker, int i, int i1, int i2) {

            }
        });

        ((TextView)dialogView.findViewById(io.rong.imkit.R.id.dialog_custom_no)).setOnClickListener(this);
        ((TextView)dialogView.findViewById(io.rong.imkit.R.id.dialog_custom_yes)).setOnClickListener(this);

        // This overrides the earlier setCanceledOnTouchOutside(true), so a touch outside the
        // dialog does not close it.
        getDialog().setCanceledOnTouchOutside(false);
        return dialogView;
    }




    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case io.rong.imkit.R.id.dialog_custom_no:
                this.dismiss();
                break;
            case io.rong.imkit.R.id.dialog_custom_yes:
                if (dateSetListener != null) {
                    // getMonth is zero-based, so a date in March is reported with month 2.
                    dateSetListener.onDateSet(datePicker, datePicker.getYear(),
                            datePicker.getMonth(), datePicker.getDayOfMonth());
                }
                this.dismiss();
                break;
        }
    }


}
