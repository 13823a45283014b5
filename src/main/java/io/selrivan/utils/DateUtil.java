package io.selrivan.utils;

import android.util.Pair;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time helpers. All calendars use the device time zone; the server exchanges instants as
 * epoch milliseconds and calendar days as "yyyy-MM-dd" strings.
 */
public class DateUtil {

    /**
     * Month names for titles, indexed by Calendar.MONTH: "Январь".
     */
    public static final String[] MONTH_NAMES = {
            "Январь", "Февраль", "Март", "Апрель", "Май", "Июнь",
            "Июль", "Август", "Сентябрь", "Октябрь", "Ноябрь", "Декабрь"
    };

    /**
     * Month names as they follow a day number, indexed by Calendar.MONTH: "12 марта".
     */
    public static final String[] MONTHS = {
            "января", "февраля", "марта", "апреля", "мая", "июня",
            "июля", "августа", "сентября", "октября", "ноября", "декабря"
    };

    /**
     * Indexed by Calendar.DAY_OF_WEEK - 1, so Sunday comes first.
     */
    private static final String[] DAYS_OF_WEEK = {
            "Воскресенье", "Понедельник", "Вторник", "Среда", "Четверг", "Пятница", "Суббота"
    };

    /**
     * Same indexing as DAYS_OF_WEEK.
     */
    private static final String[] DAYS_OF_WEEK_SHORT = {
            "Вс", "Пн", "Вт", "Ср", "Чт", "Пт", "Сб"
    };

    private static final String SERVER_DATE_FORMAT = "yyyy-MM-dd";

    public static Calendar getCalendarInstance() {
        return Calendar.getInstance();
    }

    public static Calendar getCalendarInstance(long timeInMillis) {
        Calendar calendar = getCalendarInstance();
        calendar.setTimeInMillis(timeInMillis);
        return calendar;
    }

    /**
     * "09:05"; a null calendar gives "".
     */
    public static String getTimeInString(Calendar calendar) {
        if (calendar == null) {
            return "";
        }
        // Locale.US keeps the digits ASCII whatever the device locale.
        return String.format(Locale.US, "%02d:%02d",
                calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
    }

    /**
     * "12 марта"; a null calendar gives "".
     */
    public static String getDateWithoutDayOfWeek(Calendar calendar) {
        if (calendar == null) {
            return "";
        }
        return calendar.get(Calendar.DAY_OF_MONTH) + " " + MONTHS[calendar.get(Calendar.MONTH)];
    }

    /**
     * "Пн" when short, "Понедельник" otherwise; a null calendar gives null.
     */
    public static String getDayOfWeek(Calendar calendar, boolean isShort) {
        if (calendar == null) {
            return null;
        }
        // DAY_OF_WEEK runs from 1 for Sunday, so Sunday maps to index 0.
        int index = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        return isShort ? DAYS_OF_WEEK_SHORT[index] : DAYS_OF_WEEK[index];
    }

    /**
     * "12 марта" for the given day; month is 0-based as in Calendar.
     */
    public static String getDateInString(int year, int month, int dayOfMonth) {
        Calendar calendar = getCalendarInstance();
        // Lenient, so out-of-range values roll over: (2024, 12, 1) gives "1 января" of the next
        // year. The time of day stays as now, which the output does not show.
        calendar.set(year, month, dayOfMonth);
        return getDateInString(calendar);
    }

    public static String getDateInString(Calendar calendar) {
        return getDateWithoutDayOfWeek(calendar);
    }

    /**
     * "12 марта 2024", followed by ", вторник" when withDayOfWeek is set.
     */
    public static String getDateInStringWithYear(Calendar calendar, boolean withDayOfWeek) {
        // calendar must not be null here, unlike in the helpers this calls.
        String result = getDateWithoutDayOfWeek(calendar) + " " + calendar.get(Calendar.YEAR);
        if (withDayOfWeek) {
            result += ", " + getDayOfWeek(calendar, false).toLowerCase();
        }
        return result;
    }

    /**
     * The server form of a calendar day, "2024-03-12".
     */
    public static String getDateAsString(Date date) {
        // SimpleDateFormat keeps state while formatting, so one is made per call rather than
        // shared between threads.
        return new SimpleDateFormat(SERVER_DATE_FORMAT, Locale.US).format(date);
    }

    /**
     * Parses the server form "2024-03-12" (anything after the date part is ignored) to the start of
     * that day; null or unparseable text gives null.
     */
    public static Date parseDateString(String date) {
        // The length check keeps substring from throwing; "2024-3-1" gives null.
        if (date == null || date.length() < SERVER_DATE_FORMAT.length()) {
            return null;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat(SERVER_DATE_FORMAT, Locale.US);
            // Strict, so "2024-02-30" gives null rather than rolling into March.
            format.setLenient(false);
            // "2024-03-12T10:00" is read as 2024-03-12.
            return format.parse(date.substring(0, SERVER_DATE_FORMAT.length()));
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Both calendars are read in their own zones, which here is always the device zone.
     */
    public static boolean sameDay(Calendar first, Calendar second) {
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Start of the given day in milliseconds; month is 0-based as in Calendar.
     */
    public static long getMillis(int year, int month, int dayOfMonth) {
        Calendar calendar = getCalendarInstance();
        // clear also zeroes the milliseconds, which set(..., 0, 0, 0) would leave as they were.
        calendar.clear();
        calendar.set(year, month, dayOfMonth, 0, 0, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Start of the calendar's day, the value stored for schedule dates.
     */
    public static long getDayMillis(Calendar calendar) {
        return getMillis(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
    }

    public static long getDayMillis(Date date) {
        return getDayMillis(getCalendarInstance(date.getTime()));
    }

    /**
     * Bounds of an event as drawn in the journal: the part of [start, end] that falls on one day,
     * the day of currCalendar or, when that is null, the day the event starts. A null end is
     * taken as the start. Copies are returned, the arguments are not changed.
     */
    public static Pair<Calendar, Calendar> getJournalTimeBounds(Calendar start, Calendar end, Calendar currCalendar) {
        Calendar day = currCalendar != null ? currCalendar : start;

        Calendar dayStart = getCalendarInstance(getDayMillis(day));
        Calendar dayEnd = (Calendar) dayStart.clone();
        // Adding a calendar day instead of 24 hours keeps days with a clock change right. For the
        // 12th, dayEnd is the 12th at 23:59:59.999.
        dayEnd.add(Calendar.DAY_OF_MONTH, 1);
        dayEnd.add(Calendar.MILLISECOND, -1);

        Calendar first = (Calendar) start.clone();
        Calendar second = end != null ? (Calendar) end.clone() : (Calendar) start.clone();

        // A break from 22:00 on the 12th to 02:00 on the 13th, with no currCalendar, gives 22:00
        // to 23:59:59.999 on the 12th.
        if (first.before(dayStart)) {
            first = dayStart;
        }
        if (second.after(dayEnd)) {
            second = dayEnd;
        }
        return new Pair<>(first, second);
    }
}
