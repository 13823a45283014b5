@file:JvmName("ReservationFragmentKt")

package io.selrivan.mirsalonovandroidpartner.journal.reservation.fragments

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.widget.TextView

import androidx.core.content.ContextCompat

import androidx.databinding.BindingAdapter
import androidx.fragment.app.Fragment

import io.selrivan.mirsalonovandroidpartner.R
import io.selrivan.model.ReservationClient
import io.selrivan.utils.Const
import io.selrivan.utils.Toast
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

/**
 * Opens the dialer with the client's number; the reservation pages call it for their call button.
 */
fun Fragment.callClient(phoneNumber: String) {
    // Numbers shorter than 11 characters count as not entered; for example "8999123456" (10
    // characters) is rejected.
    if (phoneNumber.length < 11) {
        Toast.error(activity!!, getString(R.string.phone_not_entered))
    } else {
        // Without CALL_PHONE the permission is requested first, and the dial is retried from
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(activity!!, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted
            requestPermissions(arrayOf(Manifest.permission.CALL_PHONE), Const.REQUEST_PHONE_CALL)
        } else {
            try {
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                val intentPhoneCall = Intent(Intent.ACTION_DIAL)
                intentPhoneCall.data = Uri.parse("tel:$phoneNumber")
                startActivity(intentPhoneCall)
            } catch (e: ActivityNotFoundException) {
                Toast.error(activity!!, getString(R.string.phone_call_impossible))
            }

        }
    }
}
