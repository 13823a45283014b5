/*
 * Stand-in for com.squareapp.calendarview.CalendarPickerView (a calendar picker library, not
 * served here), with only the members the app calls: a grid of the days from init's minDate
 * (inclusive) to maxDate (exclusive), weeks starting on Monday, days outside that range shown
 * greyed and refused. A tap on a day only reports it to the OnDateClickedListener; a day is
 * selected only through selectDate, which in MULTIPLE mode toggles it. init clears the selection.
 */
package com.squareapp.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class CalendarPickerView extends LinearLayout {

    public enum SelectionMode {MULTIPLE}

    public interface OnDateClickedListener {
        void onDateClicked(Date date);
    }

    public class FluentInitializer {
        /** MULTIPLE, the one mode stood in for, is what selectDate does. */
        public FluentInitializer inMode(SelectionMode mode) {
            return this;
        }
    }

    private static final int COLOR_DAY = Color.parseColor("#212121");
    private static final int COLOR_OUT_OF_RANGE = Color.parseColor("#BDBDBD");
    private static final int COLOR_SELECTED = Color.parseColor("#1E88E5");

    private Calendar minCal;
    private Calendar maxCal;
    private final Set<Date> selectedDates = new HashSet<>();
    private OnDateClickedListener onDateClickedListener;

    public CalendarPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Shows the days of [minDate, maxDate), both taken at the start of their day. */
    public FluentInitializer init(Date minDate, Date maxDate) {
        minCal = startOfDay(minDate);
        maxCal = startOfDay(maxDate);
        selectedDates.clear();
        removeAllViews();

        Calendar day = (Calendar) minCal.clone();
        while (day.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) day.add(Calendar.DAY_OF_MONTH, -1);
        while (day.before(maxCal)) {
            LinearLayout week = new LinearLayout(getContext());
            week.setOrientation(HORIZONTAL);
            for (int i = 0; i < 7; i++) {
                week.addView(dayCell(day.getTime()), new LayoutParams(0, dp(40), 1f));
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
            addView(week, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        return new FluentInitializer();
    }

    public void setOnDateClickedListener(OnDateClickedListener listener) {
        onDateClickedListener = listener;
    }

    /**
     * Selects the day of date, or deselects it when it is selected already (MULTIPLE mode). A day
     * outside the range is refused. Returns whether the day is selected afterwards.
     */
    public boolean selectDate(Date date) {
        Date day = startOfDay(date).getTime();
        if (minCal == null || !inRange(day)) {
            return false;
        }
        boolean selected = !selectedDates.remove(day);
        if (selected) selectedDates.add(day);
        TextView cell = findViewWithTag(day);
        if (cell != null) paint(cell, selected);
        return selected;
    }

    private TextView dayCell(final Date day) {
        TextView cell = new TextView(getContext());
        cell.setTag(day);
        cell.setGravity(Gravity.CENTER);
        cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(day);
        cell.setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
        if (inRange(day)) {
            cell.setOnClickListener(v -> {
                if (onDateClickedListener != null) onDateClickedListener.onDateClicked(day);
            });
            paint(cell, false);
        } else {
            cell.setEnabled(false);
            cell.setTextColor(COLOR_OUT_OF_RANGE);
        }
        return cell;
    }

    private void paint(TextView cell, boolean selected) {
        cell.setSelected(selected);
        cell.setTextColor(selected ? Color.WHITE : COLOR_DAY);
        if (selected) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(COLOR_SELECTED);
            cell.setBackground(circle);
        } else {
            cell.setBackground(null);
        }
    }

    private boolean inRange(Date day) {
        return !day.before(minCal.getTime()) && day.before(maxCal.getTime());
    }

    private static Calendar startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
