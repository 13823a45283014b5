@file:JvmName("ReservationFragmentKt")

package io.selrivan.mirsalonovandroidpartner.journal.reservation.fragments

import android.widget.TextView

import androidx.databinding.BindingAdapter

import io.selrivan.model.ReservationClient
import io.selrivan.utils.Util

/**
 * Argument keys shared by the reservation fragments of this package.
 */
const val RESERVATION_ID = "reservation_id"
const val RESERVATION_ACTIVITY_REQUEST_CODE = 468
const val MASTER_ID = "master_id"
const val CLICKED_TIME = "clicked_time"

/**
 * Puts one client per line as name and formatted phone; a null or empty list leaves the current
 * text unchanged.
 */
@BindingAdapter("groupClients")
fun TextView.setGroupClients(groupClients: List<ReservationClient>?) {
    if (groupClients.isNullOrEmpty()) return

    val buffer = StringBuilder()

    for ((counter, reservationClient) in groupClients.withIndex()) {
        // A newline goes before every client except the first, so there is no trailing newline.
        if (counter == 0) {
            buffer.append("${reservationClient.clientName} ${Util.getFormattedPhone(reservationClient.clientPhone)}")
        } else {
            buffer.append("\n${reservationClient.clientName} ${Util.getFormattedPhone(reservationClient.clientPhone)}")
        }
    }

    text = buffer.toString()
}
