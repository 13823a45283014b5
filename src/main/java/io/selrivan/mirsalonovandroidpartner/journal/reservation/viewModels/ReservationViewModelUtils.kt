package io.selrivan.mirsalonovandroidpartner.journal.reservation.viewModels

import io.selrivan.SessionManager
import io.selrivan.database_handler.DatabaseHandler
import io.selrivan.mirsalonovandroidpartner.journal.reservation.fragments.ReservationDuration
import io.selrivan.model.Client
import io.selrivan.utils.DateUtil
import java.util.Calendar

/**
 * Receiver is the clicked time in milliseconds; the result is a start time truncated to whole
 * minutes.
 */
fun Long.determineStartTime(mDatabaseHandler: DatabaseHandler, masterId: Int): Long {

    val currentTimeCalendar = DateUtil.getCalendarInstance()

    val newReservationStartCalendar = DateUtil.getCalendarInstance()
    newReservationStartCalendar.timeInMillis = this // this is the time that we arrive with

    newReservationStartCalendar.set(
        Calendar.MINUTE,
        mDatabaseHandler.reservationDbh.findOptimalStartTime(
            masterId,
            newReservationStartCalendar.timeInMillis
        )
    ) // snap to the optimal start minute for this master

    // The window is one hour: 60 * 1000 * 60 = 3,600,000 ms. Future starts, and starts an hour or
    // more in the past, keep the snapped time.
    if (currentTimeCalendar.timeInMillis - newReservationStartCalendar.timeInMillis > 0 &&
        currentTimeCalendar.timeInMillis - newReservationStartCalendar.timeInMillis < 60 * 1000 * 60
    ) {
        // A start within the past hour is moved to the current time
        newReservationStartCalendar.timeInMillis = currentTimeCalendar.timeInMillis
    }

    // Seconds and milliseconds are cleared last, so a start moved to "now" is also truncated to
    // the minute.
    newReservationStartCalendar.set(Calendar.SECOND, 0)
    newReservationStartCalendar.set(Calendar.MILLISECOND, 0)

    return newReservationStartCalendar.timeInMillis
}

/**
 * Looks up clients by name in the local database for phone suggestions;
 * empty without the client-phone permission
 */
fun getPhoneSuggestions(mDatabaseHandler: DatabaseHandler, clientName: String): List<Client> {
    return if (SessionManager.hasPerm_ClientPhone())
        mDatabaseHandler.clientDbh.findByName(clientName)
    else
        emptyList()
}

/**
 * Splits a minute count into hours and minutes; for example, 135 gives 2 hours and 15 minutes.
 */
fun getReservationDuration(minute: Int): ReservationDuration {
    return ReservationDuration(
        minute = minute % 60,
        hour = minute / 60
    )
}

fun getDurationInMinute(startTime: Long?, endTime: Long?): Int {
    // A missing bound yields 0. Partial minutes are truncated, and a reversed range gives a
    // negative count.
    return if (endTime == null || startTime == null) 0
    else ((endTime - startTime) / 1000 / 60).toInt()
}
