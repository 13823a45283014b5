/*
 * Pairs a message string with a ChangeReservationResponse payload.
 */
package io.selrivan.model

data class SimpleResponse(
    val message: String,
    val data: ChangeReservationResponse
)
