/*
 * An immutable payment record made of an amount, a cash box name and a payment type name.
 */
package io.selrivan.mirsalonovandroidpartner.journal.reservation

data class Payment(val amount: Int, val cashBoxName: String, val paymentTypeName: String)
