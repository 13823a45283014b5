/*
 * Holds the list of client payments that the repository fills from JSON with Gson.
 */
package io.selrivan.mirsalonovandroidpartner.journal.reservation

data class PaymentsResponse(
    val clientPayments: List<ClientPayment>
)
