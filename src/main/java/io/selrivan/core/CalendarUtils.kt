package io.selrivan.core

import java.util.Calendar

/**
 * Day comparisons in the device's time zone.
 */
object CalendarUtils {

    /**
     * A new Calendar in the device's zone each time, so callers may change it freely.
     */
    fun getCalendar(timeInMillis: Long): Calendar =
        Calendar.getInstance().apply { this.timeInMillis = timeInMillis }

    /**
     * Whether both moments (epoch milliseconds) fall on the same calendar day.
     */
    fun areSameDates(date1: Long, date2: Long): Boolean =
        isSameDay(getCalendar(date1), getCalendar(date2))

    fun isToday(calendar: Calendar): Boolean = isSameDay(calendar, Calendar.getInstance())

    fun isYesterday(calendar: Calendar): Boolean {
        val yesterday = Calendar.getInstance()
        // add rolls over into the previous year, so on the first day of a year yesterday is the
        // last day of the one before.
        yesterday.add(Calendar.DAY_OF_YEAR, -1)
        return isSameDay(calendar, yesterday)
    }

    /**
     * The year must match too, since a day-of-year number repeats every year.
     */
    private fun isSameDay(first: Calendar, second: Calendar): Boolean =
        first.get(Calendar.YEAR) == second.get(Calendar.YEAR) &&
            first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR)
}
