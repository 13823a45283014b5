/*
 * Holds one master's share of a reservation, with its end time, prepayment sum and services, and a
 * Calendar copy of that end time.
 */
package io.selrivan.model

import com.google.gson.annotations.Expose
import io.selrivan.utils.DateUtil
import java.util.Calendar

data class ReservationMaster(
    @Expose var id: Int?,
    @Expose var master: ObjectWithId?,
    @Expose var endTime: Long?,
    @Expose var prepaymentsSum: Int = 0,
    @Expose var reservationServices: List<ReservationService> = listOf()
) {

    /**
     * This is declared outside the constructor, so equals, hashCode, copy and toString ignore it.
     * It stays -1 until it is assigned.
     */
    var reservationId = -1

    /**
     * The Calendar is set once at construction, and a null endTime becomes epoch 0. Later changes
     * to endTime do not update it.
     */
    private val calendar = DateUtil.getCalendarInstance().also { it.timeInMillis = endTime  ?: 0L }

    var calendarEndTime: Calendar = calendar
}
