/*
 * Checks date and duration helpers against fixed calendars: parsing and formatting server dates,
 * clipping a journal event to one day, same-day checks, Russian labels, and the five-minute
 * duration list with its labels. Every calendar comes from at(), so the values compared are whole
 * minutes in the timezone DateUtil uses.
 */
package io.selrivan.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Pair;

import java.util.Calendar;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The date and duration rules the journal, schedule, rest-time and duration pickers rely on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DateDurationRulesTest {

    private static Calendar at(int year, int month, int day, int hour, int minute) {
        // Built from DateUtil's own instance so the timezone matches the one the methods under
        // test use.
        Calendar calendar = DateUtil.getCalendarInstance();
        // clear() zeroes seconds and milliseconds, so two calendars built for the same minute
        // compare equal in millis.
        calendar.clear();
        calendar.set(year, month, day, hour, minute);
        return calendar;
    }

    @Test
    public void serverDateIsTheStartOfThatDayAndReadsBack() {
        assertEquals(DateUtil.getDayMillis(at(2024, Calendar.MARCH, 12, 15, 40)),
                DateUtil.parseDateString("2024-03-12").getTime());
        assertEquals("2024-03-12", DateUtil.getDateAsString(DateUtil.parseDateString("2024-03-12")));
    }

    @Test
    public void unreadableServerDateGivesNull() {
        // A date in another format gives null rather than an exception.
        assertNull(DateUtil.parseDateString("12.03.2024"));
        assertNull(DateUtil.parseDateString(null));
    }

    @Test
    public void overnightEventIsClippedToTheDayShown() {
        Calendar start = at(2024, Calendar.MARCH, 11, 23, 0);
        Calendar end = at(2024, Calendar.MARCH, 12, 1, 30);

        // An event from 23:00 to 01:30 shown on the next day starts at that day's midnight and
        // keeps its own end.
        Pair<Calendar, Calendar> nextDay = DateUtil.getJournalTimeBounds(start, end, at(2024, Calendar.MARCH, 12, 9, 0));
        assertEquals(at(2024, Calendar.MARCH, 12, 0, 0).getTimeInMillis(), nextDay.first.getTimeInMillis());
        assertEquals(end.getTimeInMillis(), nextDay.second.getTimeInMillis());

        // With no day given, the start day is used: the start is kept and the end becomes one
        // millisecond before the next midnight.
        Pair<Calendar, Calendar> startDay = DateUtil.getJournalTimeBounds(start, end, null);
        assertEquals(start.getTimeInMillis(), startDay.first.getTimeInMillis());
        assertEquals(at(2024, Calendar.MARCH, 12, 0, 0).getTimeInMillis() - 1, startDay.second.getTimeInMillis());
    }

    @Test
    public void eventWithoutEndEndsAtItsStart() {
        Calendar start = at(2024, Calendar.MARCH, 12, 10, 0);
        // With no end, the bounds collapse to the start.
        assertEquals(start.getTimeInMillis(), DateUtil.getJournalTimeBounds(start, null, null).second.getTimeInMillis());
    }

    @Test
    public void sameDayNeedsTheSameYear() {
        assertTrue(DateUtil.sameDay(at(2024, Calendar.MARCH, 12, 0, 5), at(2024, Calendar.MARCH, 12, 23, 55)));
        // 12 March 2024 and 13 March 2025 are both day 72 of their year
        assertFalse(DateUtil.sameDay(at(2024, Calendar.MARCH, 12, 10, 0), at(2025, Calendar.MARCH, 13, 10, 0)));
    }

    @Test
    public void datesAndTimesReadInRussian() {
        Calendar calendar = at(2024, Calendar.MARCH, 12, 9, 5);
        assertEquals("12 марта 2024, вторник", DateUtil.getDateInStringWithYear(calendar, true));
        assertEquals("Вт", DateUtil.getDayOfWeek(calendar, true));
        assertEquals("09:05", DateUtil.getTimeInString(calendar));
        assertEquals("Март", DateUtil.MONTH_NAMES[calendar.get(Calendar.MONTH)]);
    }

    @Test
    public void durationPickerOffersEveryFiveMinutesUpToTwelveHours() {
        String[] list = DurationUtil.getList();
        // 144 entries of five minutes each make up twelve hours; entry i holds (i + 1) × 5
        // minutes, so index 11 is 60, index 17 is 90 and index 143 is 720.
        assertEquals(144, list.length);
        assertEquals("5 мин", list[0]);
        assertEquals("1 ч", list[11]);
        assertEquals("1 ч 30 мин", list[17]);
        assertEquals("12 ч", list[143]);
    }

    @Test
    public void durationLabelsReadBackToMinutes() {
        for (Map.Entry<Integer, String> entry : DurationUtil.durations.entrySet()) {
            // Each label in the map reads back to its own key in minutes.
            assertEquals((int) entry.getKey(), DurationUtil.findDuration(entry.getValue()));
        }
        // a duration off the 5-minute grid is not in the list but still shown and read back
        assertNull(DurationUtil.durations.get(47));
        // 47 minutes is off the grid, yet toString and findDuration still round-trip it.
        assertEquals(47, DurationUtil.findDuration(DurationUtil.toString(47)));
    }
}
