/*
 * Week-change listener for WeekDatePicker bound to one MasterOrderAllActivity. Each reported
 * LocalDate is passed unchanged to the activity's onWeekChanged, while date selection is handled
 * by a separate listener class.
 */
package com.ellavia.s4s.activity;

import com.ellavia.s4s.view.WeekDatePicker;

import org.threeten.bp.LocalDate;

final class MasterOrderAllWeekChangedListener implements WeekDatePicker.OnWeekChangedListener {
  private final MasterOrderAllActivity activity;

  private MasterOrderAllWeekChangedListener(MasterOrderAllActivity activity) {
    this.activity = activity;
  }

  public static WeekDatePicker.OnWeekChangedListener create(MasterOrderAllActivity activity) {
    return new MasterOrderAllWeekChangedListener(activity);
  }

  @Override
  public void onWeekChanged(LocalDate date) {
    this.activity.onWeekChanged(date);
  }
}
