/*
 * Drives a laid-out WeekView with touches from WeekViewTouch and records each listener callback as
 * a line in reports. Each test then compares the whole sequence of lines with the expected one.
 * setUp fixes hours 9 to 21, three visible columns and a 348×900 size, because the touch helpers
 * compute x and y from the view's size and hour height. Events come either by column id, through
 * setColumns and setEvents, or by day, through a month-change loader. The tests then tap,
 * long-press or drag at chosen columns and times.
 */
package io.selrivan.journalview;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Color;
import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * J13/J14: where the journal grid puts events (by column id or by day, overlapping ones side by
 * side) and what a tap, a long press or a swipe at a place reports.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WeekViewTest {

    /**
     * Must equal the value passed to setMinHour, because the touch helpers turn times into y from
     * this hour.
     */
    private static final int MIN_HOUR = 9;

    private WeekView view;
    /**
     * Each listener appends one line, so the assertions check both what was reported and the
     * order.
     */
    private final List<String> reports = new ArrayList<>();

    @Before
    public void setUp() {
        view = new WeekView(RuntimeEnvironment.getApplication());
        view.setMinHour(MIN_HOUR);
        view.setMaxHour(21);
        view.setNumberOfVisibleDays(3);
        // The helpers read the view's width and compute positions from its header and hour sizes,
        // so the view is measured and laid out before any touch.
        view.measure(View.MeasureSpec.makeMeasureSpec(348, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 348, 900);

        view.setOnEventClickListener((event, rect) -> reports.add("event " + event.getName()));
        view.setEventLongPressListener((event, rect) -> reports.add("long " + event.getName()));
        view.setPhoneClickListener(event -> reports.add("phone " + event.getPhone()));
        view.setColumnHeaderClickListener(id -> reports.add("header " + id));
        // Empty-column reports carry the column id; the empty-view report, without an id, is what
        // day mode produces.
        view.setEmptyColumnClickListener((id, time) -> reports.add("free " + id + " " + text(time)));
        view.setEmptyViewClickListener(time -> reports.add("free " + text(time)));
    }

    private static Calendar at(int year, int month, int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        // clear zeroes the seconds and milliseconds, so times built here compare exactly.
        calendar.clear();
        calendar.set(year, month, day, hour, minute);
        return calendar;
    }

    private static String text(Calendar time) {
        // Calendar months are 0-based, so month 2, day 12 prints as "3-12".
        return String.format("%d-%02d %02d:%02d", time.get(Calendar.MONTH) + 1, time.get(Calendar.DAY_OF_MONTH),
                time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE));
    }

    private static JournalEvent event(int columnId, Calendar start, Calendar end, String name) {
        List<String> services = new ArrayList<>();
        services.add("1. Стрижка");
        return new JournalEvent(columnId, start, end, Color.WHITE, false, Color.BLACK,
                "hours", name, "+7(701)000-00-00", services, null);
    }

    private void tap(int column, int hour, int minute, float fraction) {
        // The column is counted among the 3 visible ones. The fraction picks a point across its
        // width, where overlapping events share the column in lanes.
        WeekViewTouch.tap(view, WeekViewTouch.x(view, 3, column, fraction), WeekViewTouch.y(view, MIN_HOUR, hour, minute));
    }

    @Test
    public void columnModePlacesEventsByColumnIdAndOverlapsSideBySide() {
        // Ids 5, 6 and 7 map to the three columns from left to right, so taps report these ids
        // rather than indexes.
        view.setColumns(new int[]{5, 6, 7}, new String[]{"Алия", "Дана", "Ерлан"});
        view.goToDate(at(2025, 2, 12, 0, 0));
        List<JournalEvent> events = new ArrayList<>();
        events.add(event(5, at(2025, 2, 12, 10, 0), at(2025, 2, 12, 11, 0), "A"));
        events.add(event(5, at(2025, 2, 12, 10, 30), at(2025, 2, 12, 11, 30), "B"));
        events.add(event(6, at(2025, 2, 12, 12, 0), at(2025, 2, 12, 13, 0), "C"));
        // This event is in column 7 but on March 13, not on the day shown.
        events.add(event(7, at(2025, 2, 13, 12, 0), at(2025, 2, 13, 13, 0), "other day"));
        view.setEvents(events);

        tap(0, 10, 55, 0.25f);   // left half of the first column: A
        tap(0, 10, 55, 0.75f);   // right half: B, which overlaps A
        tap(0, 10, 15, 0.75f);   // B's lane before B starts: free
        tap(1, 12, 10, 0.5f);
        tap(2, 12, 30, 0.5f);    // the other day's event is not in this journal
        // A tap in the header above the middle column reports that column's id, 6.
        WeekViewTouch.tap(view, WeekViewTouch.x(view, 3, 1, 0.5f), WeekViewTouch.headerY(view));

        assertEquals(List.of("event A", "event B", "free 5 3-12 10:15", "event C",
                "free 7 3-12 12:30", "header 6"), reports);
    }

    @Test
    public void phoneLineLongPressAndHiddenPhone() {
        view.setColumns(new int[]{5, 6, 7}, new String[]{"Алия", "Дана", "Ерлан"});
        view.goToDate(at(2025, 2, 12, 0, 0));
        List<JournalEvent> events = new ArrayList<>();
        events.add(event(6, at(2025, 2, 12, 12, 0), at(2025, 2, 12, 13, 0), "C"));
        view.setEvents(events);
        float x = WeekViewTouch.x(view, 3, 1, 0.5f);

        // lines: hours, name, phone, services
        WeekViewTouch.tap(view, x, WeekViewTouch.lineY(view, MIN_HOUR, 12, 0, 2));
        WeekViewTouch.tap(view, x, WeekViewTouch.lineY(view, MIN_HOUR, 12, 0, 1));
        // A long press on the phone line reports the long press, not the phone.
        WeekViewTouch.longPress(view, x, WeekViewTouch.lineY(view, MIN_HOUR, 12, 0, 2));
        view.setDisplayClientPhone(false);
        // With the phone hidden, the same place reports a plain event tap.
        WeekViewTouch.tap(view, x, WeekViewTouch.lineY(view, MIN_HOUR, 12, 0, 2));

        assertEquals(List.of("phone +7(701)000-00-00", "event C", "long C", "event C"), reports);
    }

    @Test
    public void dayModeLoadsTheMonthsAroundAndPlacesEventsByDay() {
        List<String> asked = new ArrayList<>();
        // The loader receives a 0-based month; only February (1) holds an event, on its first day.
        view.setMonthChangeListener((year, month) -> {
            asked.add(year + "/" + month);
            List<JournalEvent> events = new ArrayList<>();
            if (month == 1) {
                events.add(event(1, at(2025, 1, 1, 10, 0), at(2025, 1, 1, 11, 0), "February 1st"));
            }
            return events;
        });
        // January 30 at 15:00 shows January 30, 31 and February 1, and the loader is expected to
        // be asked for December, January and February.
        view.goToDate(at(2025, 0, 30, 15, 0));

        // Column 2 is February 1st and holds its event; column 0 is January 30 and is free.
        tap(2, 10, 30, 0.5f);
        tap(0, 10, 30, 0.5f);
        // months are 0-based and asked once, oldest first
        assertEquals(List.of("2024/11", "2025/0", "2025/1"), asked);
        assertEquals(List.of("event February 1st", "free 1-30 10:30"), reports);

        // Drops the loaded events, so the next touch asks for the same three months again: 6 calls
        // in all.
        view.notifyDatasetChanged();
        tap(0, 11, 0, 0.5f);
        assertEquals(6, asked.size());

        // a slow swipe of 1.4 columns to the left snaps to the next day
        reports.clear();
        // The width of one column, taken from the x of two neighbouring columns.
        float width = WeekViewTouch.x(view, 3, 1, 0) - WeekViewTouch.x(view, 3, 0, 0);
        // Dragging 1.4 columns to the left is expected to snap one day on, so column 0 becomes
        // January 31 and column 1 February 1.
        WeekViewTouch.drag(view, 300, 300, -1.4f * width);
        tap(1, 10, 30, 0.5f);
        tap(0, 10, 30, 0.5f);
        assertEquals(List.of("event February 1st", "free 1-31 10:30"), reports);
        // A one-day shift stays within the months already loaded, so no new loads are asked for.
        assertEquals(6, asked.size());
    }
}
