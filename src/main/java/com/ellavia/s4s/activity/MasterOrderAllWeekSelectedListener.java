/*
 * Date-selected listener for WeekDatePicker bound to one MasterOrderAllActivity. Each selected
 * LocalDate is forwarded unchanged to onDateSelected, week changes go through a separate listener
 * class, and create is the only factory.
 */
package com.ellavia.s4s.activity;

import com.ellavia.s4s.view.WeekDatePicker;

import org.threeten.bp.LocalDate;

final class MasterOrderAllWeekSelectedListener implements WeekDatePicker.OnDateSelectedListener {
  private final MasterOrderAllActivity activity;

  private MasterOrderAllWeekSelectedListener(MasterOrderAllActivity activity) {
    this.activity = activity;
  }

  public static WeekDatePicker.OnDateSelectedListener create(MasterOrderAllActivity activity) {
    return new MasterOrderAllWeekSelectedListener(activity);
  }

  @Override
  public void onDateSelected(LocalDate date) {
    this.activity.onDateSelected(date);
  }
}
