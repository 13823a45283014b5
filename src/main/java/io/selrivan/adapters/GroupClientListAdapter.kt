/*
 * Shows ReservationClient items in a RecyclerView, one data-bound row per client, and passes row
 * taps to the supplied ClickListener. ListAdapter holds the current list and diffs each newly
 * submitted list with ReservationClientDiffUtil, so only changed rows are rebound.
 */
package io.selrivan.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import io.selrivan.mirsalonovandroidpartner.R
import io.selrivan.mirsalonovandroidpartner.databinding.ListItemGroupClientBinding
import io.selrivan.model.ReservationClient

class GroupClientListAdapter(context: Context, private val clickListener: ClickListener) : ListAdapter<ReservationClient, GroupClientListAdapter.ViewHolder>(ReservationClientDiffUtil()) {

    private val layoutInflater = LayoutInflater.from(context)

    inner class ViewHolder(private val binding: ListItemGroupClientBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(client: ReservationClient) {
            binding.client = client
            // The listener is reset on every bind, so a recycled row reports the client it shows
            // now, not the one it showed before.
            binding.root.setOnClickListener {
                clickListener.onClientSelected(client)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        return ViewHolder(DataBindingUtil.inflate(layoutInflater, R.layout.list_item_group_client, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    class ReservationClientDiffUtil : DiffUtil.ItemCallback<ReservationClient>() {
        /**
         * Rows are matched by id alone, so a client whose fields changed but whose id stayed the
         * same is treated as the same row and only rebound.
         */
        override fun areItemsTheSame(oldItem: ReservationClient, newItem: ReservationClient): Boolean = oldItem.id == newItem.id

        /**
         * Contents count as unchanged only as far as ReservationClient's equals compares them.
         */
        override fun areContentsTheSame(oldItem: ReservationClient, newItem: ReservationClient): Boolean = oldItem == newItem
    }

    interface ClickListener {
        fun onClientSelected(client: ReservationClient)
    }
}
