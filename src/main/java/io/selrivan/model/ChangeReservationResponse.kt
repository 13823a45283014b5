/*
 * Carries the single reservation returned after a reservation change.
 */
package io.selrivan.model

data class ChangeReservationResponse(
    val reservation: Reservation
)
