package io.selrivan.journalview;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * Loads the journal's events a month at a time from a MonthChangeListener. Months are counted as
 * periods, year * 12 + month, with months 0-based as in Calendar.
 */
public class MonthLoader {

    private final MonthChangeListener mOnMonthChangeListener;

    public MonthLoader(MonthChangeListener listener) {
        mOnMonthChangeListener = listener;
    }

    /**
     * The period the given day falls in.
     */
    static int toPeriod(Calendar day) {
        // Year 2024, month 2 (March) gives 2024 * 12 + 2 = 24290.
        return day.get(Calendar.YEAR) * 12 + day.get(Calendar.MONTH);
    }

    /**
     * The events of one period, as the listener gives them (an empty list when it gives null).
     */
    List<? extends JournalEvent> getEvents(int period) {
        // / 12 and % 12 undo toPeriod: 24290 gives year 2024, month 2.
        List<? extends JournalEvent> events = mOnMonthChangeListener.onMonthChange(period / 12, period % 12);
        // The empty list cannot be changed; WeekView copies the events before it sorts them.
        return events != null ? events : Collections.<JournalEvent>emptyList();
    }

    public interface MonthChangeListener {
        /**
         * Asked for the events of a month when the journal comes to it.
         *
         * @param newYear  year of the month, e.g. 2024
         * @param newMonth month, 0 = January to 11 = December
         * @return the events starting in that month
         */
        List<? extends JournalEvent> onMonthChange(int newYear, int newMonth);
    }
}
