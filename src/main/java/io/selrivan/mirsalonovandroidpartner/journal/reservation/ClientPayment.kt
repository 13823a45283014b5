/*
 * Pairs a reservation client with that client's payments.
 */
package io.selrivan.mirsalonovandroidpartner.journal.reservation

import io.selrivan.model.ReservationClient

data class ClientPayment(val reservationClient: ReservationClient, val payments: List<Payment>)
