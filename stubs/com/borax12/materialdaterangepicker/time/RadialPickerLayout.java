/*
 * Stand-in for MaterialDateRangePicker's RadialPickerLayout (com.borax12), which no registry here
 * serves: the body of a TimePickerDialog, a start and an end time picker one above the other.
 */
package com.borax12.materialdaterangepicker.time;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TimePicker;

public class RadialPickerLayout extends LinearLayout {
    final TimePicker start;
    final TimePicker end;

    RadialPickerLayout(Context context, int hourOfDay, int minute, boolean is24HourMode) {
        super(context);
        setOrientation(VERTICAL);
        start = addPicker(hourOfDay, minute, is24HourMode);
        end = addPicker(hourOfDay, minute, is24HourMode);
    }

    private TimePicker addPicker(int hourOfDay, int minute, boolean is24HourMode) {
        TimePicker picker = new TimePicker(getContext());
        picker.setIs24HourView(is24HourMode);
        picker.setCurrentHour(hourOfDay);
        picker.setCurrentMinute(minute);
        addView(picker);
        return picker;
    }
}
