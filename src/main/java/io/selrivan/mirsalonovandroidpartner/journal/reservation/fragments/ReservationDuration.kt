/*
 * Holds an hours-and-minutes span: hour 1, minute 30 prints 1ч 30мин and toMinute returns 90.
 */
package io.selrivan.mirsalonovandroidpartner.journal.reservation.fragments

data class ReservationDuration(var minute: Int, var hour: Int) {
    override fun toString(): String = "$hour" + "ч" + " " + "$minute" + "мин"
    fun toMinute(): Int = minute + hour * 60
}
