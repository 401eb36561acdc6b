/*
 * Keeps the Monday of the shown week and the selected date as separate fields, so moving between
 * weeks leaves the selection alone. A selected date outside the shown week simply has no
 * highlighted cell. Every change goes through showDays, which rebuilds the text and colours of all
 * seven cells from firstDay, selected, dayCounts and unit.
 */
package com.ellavia.s4s.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellavia.S4SFinancialClient.R;

import org.threeten.bp.DayOfWeek;
import org.threeten.bp.LocalDate;
import org.threeten.bp.format.DateTimeFormatter;

import java.util.HashMap;
import java.util.Map;

/**
 * One week, Monday to Sunday, as a row of days between a previous and a next arrow. It starts on
 * today's week with today selected. Tapping a day selects it; an arrow moves a week and reports
 * the new Monday. Each day shows the count set for its "yyyy-MM-dd" key, followed by the unit.
 */
public class WeekDatePicker extends LinearLayout {

    public interface OnDateSelectedListener {
        void onDateSelected(LocalDate date);
    }

    public interface OnWeekChangedListener {
        void onWeekChanged(LocalDate firstDay);
    }

    private static final DateTimeFormatter DAY_KEY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    /**
     * Day names from Monday to Sunday, matched to cell index; each one is shown after 周.
     */
    private static final String[] WEEK_DAYS = {"一", "二", "三", "四", "五", "六", "日"};

    private final TextView[] dayViews = new TextView[7];
    /**
     * Starts as today; field initializers run in order, so firstDay is derived from this value.
     */
    private LocalDate selected = LocalDate.now();
    /**
     * with(MONDAY) stays inside the same Monday-to-Sunday week; e.g. a Sunday gives the Monday six
     * days earlier.
     */
    private LocalDate firstDay = selected.with(DayOfWeek.MONDAY);
    private Map<String, Integer> dayCounts = new HashMap<>();
    private String unit = "";
    private OnDateSelectedListener dateSelectedListener;
    private OnWeekChangedListener weekChangedListener;

    public WeekDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Children go in this order: previous arrow, seven day cells, next arrow; the cells share
        // the leftover width equally by weight.
        addView(arrow("<", -1));
        for (int i = 0; i < 7; i++) {
            final int index = i;
            dayViews[i] = new TextView(context);
            dayViews[i].setGravity(Gravity.CENTER);
            dayViews[i].setPadding(0, 12, 0, 12);
            dayViews[i].setOnClickListener(v -> selectDay(index));
            addView(dayViews[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(arrow(">", 1));
        showDays();
    }

    private TextView arrow(String text, final int weeks) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setPadding(24, 0, 24, 0);
        // The arrow's weeks value, -1 or 1, is captured for its click.
        view.setOnClickListener(v -> moveWeeks(weeks));
        return view;
    }

    /**
     * The day at index 0 (Monday) to 6 (Sunday) of the week shown.
     */
    public LocalDate getDate(int index) {
        // index is added as days to the shown Monday; e.g. 2 gives Wednesday.
        return firstDay.plusDays(index);
    }

    private void selectDay(int index) {
        // Only the selection changes; the shown week stays put.
        selected = getDate(index);
        showDays();
        if (dateSelectedListener != null) {
            dateSelectedListener.onDateSelected(selected);
        }
    }

    private void moveWeeks(int weeks) {
        // The selection is left as it is, so after a move it may lie outside the shown week and no
        // cell is highlighted.
        firstDay = firstDay.plusWeeks(weeks);
        showDays();
        if (weekChangedListener != null) {
            weekChangedListener.onWeekChanged(firstDay);
        }
    }

    private void showDays() {
        for (int i = 0; i < 7; i++) {
            LocalDate date = getDate(i);
            // Counts are looked up by the date's yyyy-MM-dd text, so map keys must use exactly
            // that format; a key without zero-padded month and day is never found.
            Integer count = dayCounts.get(date.format(DAY_KEY));
            // A cell reads the day name, then the day of month, then, when a count exists, the
            // count followed by unit on a third line.
            String text = "周" + WEEK_DAYS[i] + "\n" + date.getDayOfMonth();
            dayViews[i].setText(count == null ? text : text + "\n" + count + unit);
            // The selected day gets white text on the primary colour; the other days use the dark
            // text colour on a transparent background.
            boolean isSelected = date.equals(selected);
            dayViews[i].setSelected(isSelected);
            dayViews[i].setTextColor(isSelected ? Color.WHITE : getResources().getColor(R.color.dark_text_color2));
            dayViews[i].setBackgroundColor(isSelected ? getResources().getColor(R.color.colorPrimary) : Color.TRANSPARENT);
        }
    }

    /**
     * Counts by "yyyy-MM-dd" day; days without one show none.
     */
    public void setDayCounts(Map<String, Integer> dayCounts) {
        // The map is kept as given and drawn now; later changes to it show only at the next
        // redraw.
        this.dayCounts = dayCounts;
        showDays();
    }

    public void setUnit(String unit) {
        this.unit = unit;
        // Redraws at once, since the unit is part of each count's text.
        showDays();
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.dateSelectedListener = listener;
    }

    public void setOnWeekChangedListener(OnWeekChangedListener listener) {
        this.weekChangedListener = listener;
    }
}
