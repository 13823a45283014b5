/*
 * Shows Payment items in a RecyclerView, one data-bound payment_item row each. ListAdapter diffs
 * each new list on its own, using DiffCallback to match items and then compare their contents.
 */
package io.selrivan.mirsalonovandroidpartner.journal.reservation

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import io.selrivan.mirsalonovandroidpartner.R
import io.selrivan.mirsalonovandroidpartner.databinding.PaymentItemBinding

class PaymentsAdapter : ListAdapter<Payment, PaymentsAdapter.PaymentViewHolder>(DiffCallback) {

    companion object DiffCallback : DiffUtil.ItemCallback<Payment>() {
        override fun areItemsTheSame(oldItem: Payment, newItem: Payment): Boolean {
            // Items match only when they are the same instance. A new list of equal but separate
            // Payment objects therefore counts as removals plus insertions.
            return oldItem === newItem
        }

        override fun areContentsTheSame(oldItem: Payment, newItem: Payment): Boolean {
            // Data class equality compares amount, cashBoxName and paymentTypeName.
            return oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentViewHolder {
        // attachToParent is false because the RecyclerView adds the row itself.
        val binding = DataBindingUtil.inflate<PaymentItemBinding>(LayoutInflater.from(parent.context),
                R.layout.payment_item, parent, false)
        return PaymentViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PaymentViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class PaymentViewHolder(val binding: PaymentItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(payment: Payment) {
            binding.payment = payment
            // Applies the binding at once, so the row shows this payment before it is laid out.
            binding.executePendingBindings()
        }
    }
}
