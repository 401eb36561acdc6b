/*
 * Checks that a new WeekDatePicker shows the Monday-to-Sunday week containing today, with index 0
 * as Monday and index 6 as Sunday. It then checks that tapping its last child moves the shown week
 * forward by exactly one. The new week's Monday is both reported to the listener and returned by
 * getDate(0).
 */
package com.ellavia.s4s.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.threeten.bp.DayOfWeek;
import org.threeten.bp.LocalDate;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WeekDatePickerTest {

    @Test
    public void showsTodaysMondayToSundayAndMovesByWeeks() {
        // The picker is built in code with a null AttributeSet, so it runs on its defaults.
        WeekDatePicker picker = new WeekDatePicker(RuntimeEnvironment.getApplication(), null);
        LocalDate today = LocalDate.now();
        assertEquals(DayOfWeek.MONDAY, picker.getDate(0).getDayOfWeek());
        assertEquals(DayOfWeek.SUNDAY, picker.getDate(6).getDayOfWeek());
        // Today must lie within getDate(0) to getDate(6) inclusive.
        assertFalse(today.isBefore(picker.getDate(0)) || today.isAfter(picker.getDate(6)));

        List<LocalDate> weeks = new ArrayList<>();
        picker.setOnWeekChangedListener(weeks::add);
        LocalDate monday = picker.getDate(0);
        ViewGroup row = picker;
        // The picker is itself the ViewGroup, and the test relies on its last child being the
        // control that moves to the following week.
        row.getChildAt(row.getChildCount() - 1).performClick();
        // The listener receives the Monday of the new week: one tap moves seven days.
        assertEquals(monday.plusWeeks(1), weeks.get(0));
        assertTrue(picker.getDate(0).equals(monday.plusWeeks(1)));
    }
}
