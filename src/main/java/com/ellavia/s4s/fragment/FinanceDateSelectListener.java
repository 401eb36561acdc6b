/*
 * Relays each date chosen in a WeekDatePicker, as a LocalDate, to FinanceFragment.onDateSelected;
 * create wraps the fragment because the constructor is private.
 */
package com.ellavia.s4s.fragment;

import com.ellavia.s4s.view.WeekDatePicker;

import org.threeten.bp.LocalDate;

final class FinanceDateSelectListener implements WeekDatePicker.OnDateSelectedListener {
    private final FinanceFragment fragment;

    private FinanceDateSelectListener(FinanceFragment fragment) {
        this.fragment = fragment;
    }

    public static WeekDatePicker.OnDateSelectedListener create(FinanceFragment fragment) {
        return new FinanceDateSelectListener(fragment);
    }

    @Override
    public void onDateSelected(LocalDate localDate) {
        this.fragment.onDateSelected(localDate);
    }
}
