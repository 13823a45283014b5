/*
 * Shows a mixed list of section labels and services in a RecyclerView and lets the user tick
 * services on and off. The list itself arrives through submitList and is diffed by DiffCallback,
 * while the ticked services live in a separate set that lasts across list updates. Each click
 * changes that set, flips the row's bound flag and hands a copy of the whole selection to the
 * OnClickListener. setSelectedServices replaces the set from outside and rebinds every row.
 */
package io.selrivan.mirsalonovandroidpartner.journal.selectServices

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import io.selrivan.mirsalonovandroidpartner.databinding.SelectableServiceBinding
import io.selrivan.mirsalonovandroidpartner.databinding.SelectableServiceLabelBinding
import io.selrivan.model.Service

class SelectableServicesAdapter(private val clickListener: OnClickListener) :
    ListAdapter<SelectableServiceItem, RecyclerView.ViewHolder>(
        DiffCallback
    ) {
    /**
     * Selected services, kept apart from the list items so that a row keeps its tick when it is
     * rebound, or when the list is replaced by one that still holds the service.
     */
    private var selectedServices: MutableSet<Service> = mutableSetOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Rows whose view type is SERVICE get the service layout; every other type, including the
        // 0 from getItemViewType, gets the label layout.
        return if (viewType == SERVICE) {
            SelectableServiceViewHolder(
                SelectableServiceBinding
                    .inflate(LayoutInflater.from(parent.context))
            )
        } else {
            SelectableServiceLabelViewHolder(
                SelectableServiceLabelBinding
                    .inflate(LayoutInflater.from(parent.context))
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)

        if (holder is SelectableServiceViewHolder) {
            val service = item as Service

            holder.bind(service, selectedServices.contains(service))

            holder.itemView.setOnClickListener {
                // The current state is read from the binding, which bind set from the selection
                // set, so the set and the row stay in step as long as nothing else writes the
                // binding's flag.
                val isSelected = holder.binding.isSelected!!
                if (isSelected) {
                    selectedServices.remove(service)
                } else {
                    selectedServices.add(service)
                }
                holder.toggle(!isSelected)

                // The listener receives a fresh list copied from the set, so later clicks do not
                // change a list already handed out.
                clickListener.onToggle(selectedServices.toList())
            }
        } else if (holder is SelectableServiceLabelViewHolder) {
            holder.bind(item as Label)
        }
    }

    /**
     * Only items whose type() equals TYPE_SERVICE are shown as services; any other type string is
     * shown as a label.
     */
    override fun getItemViewType(position: Int) =
        if (getItem(position).type() == TYPE_SERVICE) SERVICE else 0

    override fun submitList(list: List<SelectableServiceItem>?) {
        if (list == null) {
            selectedServices.clear()
        } else {
            // Selections missing from the new list are dropped. For example, with {A, B} selected
            // and a new list holding only A, the set becomes {A}; a null list clears it.
            selectedServices.compatRemoveIf { !list.contains(it) }
        }
        super.submitList(list)
    }

    fun setSelectedServices(selectedServices: Set<Service>) {
        // Equal sets do nothing; otherwise every row is rebound, since any row's tick may have
        // changed.
        if (selectedServices != this.selectedServices) {
            this.selectedServices.clear()
            this.selectedServices.addAll(selectedServices)
            notifyDataSetChanged()
        }
    }

    fun getSelectedServiceList() = selectedServices.toList()

    class SelectableServiceViewHolder(var binding: SelectableServiceBinding) :
        RecyclerView.ViewHolder(
            binding.root
        ) {
        fun bind(service: Service, isSelected: Boolean) {
            binding.service = service
            binding.isSelected = isSelected
        }

        fun toggle(isSelected: Boolean) {
            binding.isSelected = isSelected
        }
    }

    class SelectableServiceLabelViewHolder(var binding: SelectableServiceLabelBinding) :
        RecyclerView.ViewHolder(
            binding.root
        ) {
        fun bind(_label: Label) {
            binding.apply {
                label = _label
                executePendingBindings()
            }
        }
    }

    class OnClickListener(val clickListener: (selectedServices: List<Service>) -> Unit) {
        fun onToggle(selectedServiceList: List<Service>) = clickListener(selectedServiceList)
    }

    /**
     * Items count as the same only when they are the same object, so an equal copy is treated as a
     * removal plus an insertion.
     */
    companion object DiffCallback : DiffUtil.ItemCallback<SelectableServiceItem>() {
        override fun areItemsTheSame(
            oldItem: SelectableServiceItem,
            newItem: SelectableServiceItem
        ): Boolean {
            return (oldItem === newItem)
        }

        override fun areContentsTheSame(
            oldItem: SelectableServiceItem,
            newItem: SelectableServiceItem
        ): Boolean {
            // Labels never have the same contents, so a kept label is always rebound; services
            // compare only by id, so changes to their other fields alone do not trigger a rebind.
            return oldItem is Service && newItem is Service && oldItem.id == newItem.id
        }
    }
}

private const val SERVICE = 123
const val TYPE_SERVICE = "service"
const val TYPE_LABEL = "label"


/**
 * Removes every element matching [predicate]; returns whether anything was removed.
 */
fun <T> MutableCollection<T>.compatRemoveIf(predicate: (T) -> Boolean): Boolean {
    var found = false
    // Removal goes through the iterator, so the collection can shrink during the walk without a
    // ConcurrentModificationException.
    with(iterator()) {
        while (hasNext()) {
            if (predicate(next())) {
                remove()
                found = true
            }
        }
    }
    return found
}
