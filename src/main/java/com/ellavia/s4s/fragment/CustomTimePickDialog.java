/*
 * Shows two TimePickers, for a start and an end time, in one dialog and reports both through
 * TimePickerDialog.OnTimeSetListener callbacks when the user confirms. newInstance stores the
 * initial time, the 24-hour mode, the hour bounds and a minute interval in the arguments bundle.
 * onCreateView applies them, reaching each picker's inner hour and minute NumberPickers by
 * reflection, and hooks all four spinners to checkTime, which moves the end time up so it is not
 * earlier than the start. The callbacks live only in fields, so they are null after the system
 * recreates the fragment. The cancel and confirm labels come from static fields shared by all
 * instances.
 */
package com.ellavia.s4s.fragment;

import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.ellavia.S4SFinancialClient.R;
import com.ellavia.sloth.util.DateFormats;
import com.ellavia.sloth.util.DateUtils;
import com.ellavia.sloth.util.Logger;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CustomTimePickDialog extends DialogFragment implements View.OnClickListener{

    /**
     * Shared by every instance; when null or empty, the matching button keeps the text from its
     * layout.
     */
    private static String cancelText = null;
    private static String confirmText = null;
    /**
     * Runs after the fragment's own dismiss handling; like the time callbacks, it is not kept
     * across recreation.
     */
    private DialogInterface.OnDismissListener dismissListener;

    /**
     * Assigned in onCreateView; checkTime and onClick both read these, so both depend on the view
     * having been created.
     */
    private TimePicker startPicker;
    private TimePicker endPicker;
    //触发监听
    private TimePickerDialog.OnTimeSetListener timeSetListener;

    /**
     * End-time counterpart of timeSetListener, taken from newInstance's endCallBack parameter.
     */
    private TimePickerDialog.OnTimeSetListener endTimeSetListener;

    /**
     * Puts every value except the two callbacks into the arguments. A zero for mixHour, maxHour or
     * mixute leaves that bound or interval unapplied in onCreateView, and both pickers start at
     * hourOfDay:minute.
     */
    public static CustomTimePickDialog newInstance(Context context, TimePickerDialog.OnTimeSetListener callBack,
                                                   int hourOfDay, int minute, int mixHour, int maxHour, int mixute, boolean is24Hour,
                                                   TimePickerDialog.OnTimeSetListener endCallBack) {
        CustomTimePickDialog customerCareFragment = new CustomTimePickDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("hourOfDay", hourOfDay);
        bundle.putInt("minute", minute);
        bundle.putBoolean("is24HourView", is24Hour);
        bundle.putInt("min_hour", mixHour);
        bundle.putInt("max_hour", maxHour);
        bundle.putInt("minute_interval", mixute);

        customerCareFragment.setArguments(bundle);
        customerCareFragment.timeSetListener = callBack;

        customerCareFragment.endTimeSetListener = endCallBack;
        return customerCareFragment;


    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requestFeature has to run before the dialog's content is set, so it comes first in
        // onCreateView.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View rootview = inflater.inflate(R.layout.dialog_custom_time_picker_layout, null);
        startPicker = (android.widget.TimePicker) rootview.findViewById(R.id.time_picker_custom_dialog1);
        endPicker = (android.widget.TimePicker) rootview.findViewById(R.id.time_picker_custom_dialog2);


        // Both pickers get the same 24-hour mode and the same starting time.
        startPicker.setIs24HourView(getArguments().getBoolean("is24HourView"));
        startPicker.setCurrentHour(getArguments().getInt("hourOfDay"));
        startPicker.setCurrentMinute(getArguments().getInt("minute"));


        endPicker.setIs24HourView(getArguments().getBoolean("is24HourView"));
        endPicker.setCurrentHour(getArguments().getInt("hourOfDay"));
        endPicker.setCurrentMinute(getArguments().getInt("minute"));

        Logger.log("CustomTimerPickDialog", "onCreateView 24 hour:" + getArguments().getBoolean("is24HourView"));


        // Any failure in this block, such as the internal class or one of its fields being absent,
        // jumps to the catch and skips everything after it: no interval, no hour bounds and no
        // checkTime listeners.
        try {
            //使用反射技术区得TimePicker中的mMinuteSpinner和mHourSpinner
            Class<?> forName = Class.forName("com.android.internal.R$id");
            Field timePicker = forName.getField("timePicker");

            Field fieldMinutePicker = forName.getField("minute");
            Field fieldHourPicker = forName.getField("hour");


            // The internal ids are static fields, so getInt takes null; each picker is searched
            // separately because each holds its own spinners.
            NumberPicker startMinuteSpinner = (NumberPicker) startPicker.findViewById(fieldMinutePicker.getInt(null));
            NumberPicker endMinuteSpinner = (NumberPicker) endPicker.findViewById(fieldMinutePicker.getInt(null));

            //最小 精度
            if (getArguments().getInt("minute_interval", 0) != 0) {

                // With an interval, spinner values become step indices. For example, interval 15
                // gives a max of 60 / 15 - 1 = 3, and values 0 to 3 display as 00, 15, 30 and 45;
                // onClick multiplies the index back by the interval.
                startMinuteSpinner.setMinValue(0);
                startMinuteSpinner.setMaxValue(60 / getArguments().getInt("minute_interval") - 1);
                endMinuteSpinner.setMinValue(0);
                endMinuteSpinner.setMaxValue(60 / getArguments().getInt("minute_interval") - 1);

                List<String> displayedValues = new ArrayList<String>();
                for (int i = 0; i < 60; i += getArguments().getInt("minute_interval")) {
                    displayedValues.add(String.format("%02d", i));
                }
                startMinuteSpinner.setDisplayedValues(displayedValues.toArray(new String[0]));
                endMinuteSpinner.setDisplayedValues(displayedValues.toArray(new String[0]));
            }

            NumberPicker startHourSpinner = (NumberPicker) startPicker.findViewById(fieldHourPicker.getInt(null));
            NumberPicker endHourSpinner = (NumberPicker) endPicker.findViewById(fieldHourPicker.getInt(null));
            //设置时间
            if (getArguments().getInt("min_hour", 0) != 0) {
                // A min_hour of 0 counts as unset, so a lower bound of midnight cannot be applied
                // here; the same bound goes on both hour spinners.
                startHourSpinner.setMinValue(getArguments().getInt("min_hour"));
                endHourSpinner.setMinValue(getArguments().getInt("min_hour"));

            }
            if (getArguments().getInt("max_hour", 0) != 0) {
                // Likewise, a max_hour of 0 leaves the upper limit of both hour spinners
                // unchanged.
                startHourSpinner.setMaxValue(getArguments().getInt("max_hour"));
                endHourSpinner.setMaxValue(getArguments().getInt("max_hour"));
            }

            // Only when both begin_time and end_time are present, parsed with
            // DateFormats.TIME_PATTERN, do they replace the pickers' starting times; with just one
            // present, neither is used.
            if (getArguments().getString("begin_time") != null && getArguments().getString("end_time") != null) {
                Date date1 = DateUtils.parse(getArguments().getString("begin_time"), DateFormats.TIME_PATTERN);
                Calendar calendar1 = Calendar.getInstance();
                calendar1.setTime(date1);
                int minHour = calendar1.get(Calendar.HOUR_OF_DAY);
                int minMin = calendar1.get(Calendar.MINUTE);
                startPicker.setCurrentHour(minHour);
                startPicker.setCurrentMinute(minMin);

                calendar1.setTime(DateUtils.parse(getArguments().getString("end_time"), DateFormats.TIME_PATTERN));
                endPicker.setCurrentHour(calendar1.get(Calendar.HOUR_OF_DAY));
                endPicker.setCurrentMinute(calendar1.get(Calendar.MINUTE));

                // end_time is parsed a second time here only to log its hour and minute.
                calendar1.setTime(DateUtils.parse(getArguments().getString("end_time"), DateFormats.TIME_PATTERN));
                int maxHour = calendar1.get(Calendar.HOUR_OF_DAY);
                int maxMin = calendar1.get(Calendar.MINUTE);
                Logger.log("CustomTimerPickDialog", "maxHour:" + maxHour + ",endMin:" + maxMin);
            }

            // A change to any of the four spinners runs checkTime, so the end time is corrected
            // while the user scrolls.
            startHourSpinner.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker numberPicker, int i, int i1) {

                    Logger.log("CustomTimerPickDialog", "oldVal:" + i + ",newVal:" + i1);
                    checkTime();
                }
            });
            endHourSpinner.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker numberPicker, int i, int i1) {

                    Logger.log("CustomTimerPickDialog", "oldVal:" + i + ",newVal:" + i1);
                    checkTime();
                }
            });

            startMinuteSpinner.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker numberPicker, int i, int i1) {
                    checkTime();
                }
            });
            endMinuteSpinner.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker numberPicker, int i, int i1) {
                    checkTime();
                }
            });



        } catch (Exception e) {
            // The exception is only logged; the pickers still show and work with their default
            // ranges.
            e.printStackTrace();
            Logger.log("CustomTimerPickDialog", "exception:" + e);
        }


        // The title and both buttons use ids from io.rong.imkit.R, the same ids that onClick
        // switches on.
        TextView dialog_custom_title = (TextView) rootview.findViewById(io.rong.imkit.R.id.dialog_custom_title);
        TextView dialog_custom_no = (TextView) rootview.findViewById(io.rong.imkit.R.id.dialog_custom_no);
       dialog_custom_no.setOnClickListener(this);
        TextView dialog_custom_yes = (TextView) rootview.findViewById(io.rong.imkit.R.id.dialog_custom_yes);
        dialog_custom_yes.setOnClickListener(this);
        // An empty or null static label keeps the layout's own text.
        if (!TextUtils.isEmpty(cancelText))
            dialog_custom_no.setText(cancelText);
        if (!TextUtils.isEmpty(confirmText))
            dialog_custom_yes.setText(confirmText);
        // This overrides the earlier setCanceledOnTouchOutside(true), so a touch outside the
        // dialog does not close it.
        getDialog().setCanceledOnTouchOutside(false);
        return rootview;
    }

    /**
     * Keeps the end time at or after the start time by raising the end picker. For example, start
     * 10:30 and end 10:15 changes the end minute to 30; start 11:00 and end 9:45 changes only the
     * end hour, to 11.
     */
    private void checkTime() {
        Logger.log("CustomTimerPickDialog", "timeCheck");
        Logger.log("CustomTimerPickDialog", "timeCheck start:" + startPicker.getCurrentHour() + ":" + startPicker.getCurrentMinute() +
                "-" + endPicker.getCurrentHour() + ":" + endPicker.getCurrentMinute());
        // An absent time_check counts as true, so the check runs unless the arguments turn it off.
        if (getArguments().getBoolean("time_check", true)) {

            // Hours are compared first, and minutes matter only when the hours match. The equal
            // branch uses intValue() because == on two Integer objects compares references.
            if (startPicker.getCurrentHour() > endPicker.getCurrentHour()) {
                endPicker.setCurrentHour(startPicker.getCurrentHour());
            } else if (startPicker.getCurrentHour().intValue() == endPicker.getCurrentHour().intValue()) {
                if (startPicker.getCurrentMinute() > endPicker.getCurrentMinute()) {
                    endPicker.setCurrentMinute(startPicker.getCurrentMinute());
                }
            }
        }
    }

    /**
     * The base class handles the dismiss first; the external listener, if one is set, runs after
     * it.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null)
            dismissListener.onDismiss(dialog);
    }

    /**
     * Only one listener is held; a later call replaces the earlier one, and passing null removes
     * it.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;

    }

    @Override
    public void onClick(View view) {
        // Clicks from any other view fall through the switch and do nothing.
        switch (view.getId()) {
            case io.rong.imkit.R.id.dialog_custom_no://取消
                // Cancel closes the dialog without calling either time callback.
                dismiss();
                break;
            case io.rong.imkit.R.id.dialog_custom_yes://确认
                // A null listener (as after recreation) is skipped; the start callback runs before the end
                // callback, and the dialog closes only after both return.
                int step = getArguments().getInt("minute_interval", 0);
                // A zero interval means spinner values are already minutes, so the step is 1. With
                // interval 15 and spinner index 3, the callback receives minute 45.
                if (step == 0) step = 1;
                if (timeSetListener != null)
                    timeSetListener.onTimeSet(startPicker, startPicker.getCurrentHour(), startPicker.getCurrentMinute() * step);

                if (endTimeSetListener != null)
                    endTimeSetListener.onTimeSet(endPicker, endPicker.getCurrentHour(), endPicker.getCurrentMinute() * step);
                dismiss();
                break;

        }
    }
}
