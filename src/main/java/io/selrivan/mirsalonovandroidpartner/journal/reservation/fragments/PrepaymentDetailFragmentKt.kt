@file:JvmName("PrepaymentDetailFragmentKt")

package io.selrivan.mirsalonovandroidpartner.journal.reservation.fragments

import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView

import io.selrivan.mirsalonovandroidpartner.journal.reservation.Payment
import io.selrivan.mirsalonovandroidpartner.journal.reservation.PaymentsAdapter

/**
 * A null list leaves the current items unchanged. The RecyclerView's adapter must already be a
 * PaymentsAdapter, or the cast throws.
 */
@BindingAdapter("payments")
fun RecyclerView.setPayments(paymentsList: List<Payment>?) {
    paymentsList?.let { (adapter as PaymentsAdapter).submitList(it) }
}
