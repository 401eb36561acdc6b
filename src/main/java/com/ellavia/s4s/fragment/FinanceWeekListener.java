/*
 * Relays each week change from a WeekDatePicker, given as a LocalDate, to
 * FinanceFragment.onWeekChanged; create wraps the fragment because the constructor is private.
 */
package com.ellavia.s4s.fragment;

import com.ellavia.s4s.view.WeekDatePicker;

import org.threeten.bp.LocalDate;

final class FinanceWeekListener implements WeekDatePicker.OnWeekChangedListener {
    private final FinanceFragment fragment;

    private FinanceWeekListener(FinanceFragment fragment) {
        this.fragment = fragment;
    }

    public static WeekDatePicker.OnWeekChangedListener create(FinanceFragment fragment) {
        return new FinanceWeekListener(fragment);
    }

    @Override
    public void onWeekChanged(LocalDate localDate) {
        this.fragment.onWeekChanged(localDate);
    }
}
