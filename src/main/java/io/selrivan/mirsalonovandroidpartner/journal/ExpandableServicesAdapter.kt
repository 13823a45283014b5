/*
 * Shows services with their discount types as rows that expand and collapse on tap. In each row
 * the user can edit the price, pick or clear a discount and enter its amount. onBindViewHolder
 * fills a row through the holder's bind, then wires listeners that write each edit straight into
 * the item's Service and refresh the binding through the holder's update methods. Expanded rows
 * are tracked by service id in expandedIds, which submitList prunes against each new list.
 * Deletion goes to the OnClickListener passed to the constructor.
 */
package io.selrivan.mirsalonovandroidpartner.journal

import android.text.Editable
import android.text.TextWatcher
import android.transition.TransitionInflater
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import io.selrivan.libs.CTextWatcher
import io.selrivan.libs.HintAdapter
import io.selrivan.mirsalonovandroidpartner.R
import io.selrivan.mirsalonovandroidpartner.databinding.ReservationServiceItemBinding
import io.selrivan.mirsalonovandroidpartner.journal.reservation.fragments.ServiceWithDiscountTypes
import io.selrivan.mirsalonovandroidpartner.journal.selectServices.compatRemoveIf
import io.selrivan.model.DiscountType
import io.selrivan.model.Service

class ExpandableServicesAdapter(
    private val clickListener: OnClickListener,
    private val unChangeable: Boolean = false
) :
    ListAdapter<ServiceWithDiscountTypes, ExpandableServicesAdapter.ExpandableServiceAdapterViewHolder>(DiffCallback) {

    /**
     * Ids of the services whose rows are expanded. They are kept outside the holders so that a
     * recycled row gets its own state back in onBindViewHolder; the row click adds or removes
     * them.
     */
    private var expandedIds = mutableSetOf<Int>()

    init {
        setHasStableIds(false)
    }

    inner class ExpandableServiceAdapterViewHolder(val binding: ReservationServiceItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /** The text watchers of the last bind, removed before the next one adds its own. */
        var discountWatcher: TextWatcher? = null
        var priceWatcher: TextWatcher? = null

        /**
         * Fills the whole row from the item: a new HintAdapter built from the discount type names,
         * the index of the current discount type (or -1) as selectedPosition, and the adapter's
         * unChangeable flag. executePendingBindings applies everything at once rather than on the
         * next frame.
         */
        fun bind(
            serviceWithDiscountTypes: ServiceWithDiscountTypes,
            isExpanded: Boolean,
            selectedPosition: Int
        ) {
            with(binding) {
                service = serviceWithDiscountTypes.service
                this.isExpanded = isExpanded
                discountAdapter = HintAdapter(
                    root.context,
                    serviceWithDiscountTypes.discountTypes.map { it.name },
                    android.R.layout.simple_spinner_item
                )
                this.selectedPosition = selectedPosition

                master = serviceWithDiscountTypes.master
                this.unChangeable = this@ExpandableServicesAdapter.unChangeable
                executePendingBindings()
            }
        }

        /**
         * Only flips the expanded flag; the row click has already updated expandedIds and started
         * the transition.
         */
        fun toggle(isExpanded: Boolean) {
            with(binding) {
                this.isExpanded = isExpanded
                executePendingBindings()
            }
        }

        /**
         * Stores the chosen type on the bound Service only when its id is null or not negative, so
         * a type with id -1 leaves it null. discountAmountType takes the passed type's type name,
         * and is null when null is passed, as from deletePromo.
         */
        fun onSpinnerSelected(discountType: DiscountType?, selectedPosition: Int) {
            val globalService = binding.service

            globalService?.discountType = (discountType?.takeIf { it.id ?: 0 >= 0 })
            globalService?.discountAmountType = discountType?.type?.name
            binding.service = globalService
            binding.selectedPosition = selectedPosition
            binding.executePendingBindings()
        }

        /**
         * Null is ignored; otherwise rebinds so that price-dependent views redraw.
         */
        fun updatePrice(service: Service?) {

            if (service != null) {
                binding.service = service
                binding.executePendingBindings()
            }
        }

        /**
         * Rebinds only when the amount differs from the stored one; with no discount type on the
         * service, nothing is written.
         */
        fun updateDiscountAmount(discountAmount: Int) {
            val actualService = binding.service
            if (discountAmount != actualService?.discountType?.amount) {
                actualService?.discountType?.amount = discountAmount
                binding.service = actualService
                binding.executePendingBindings()
            }

        }

    }

    /**
     * Items are the same only when they hold the very same Service instance, and their contents
     * are judged by service id alone.
     */
    companion object DiffCallback : DiffUtil.ItemCallback<ServiceWithDiscountTypes>() {
        override fun areItemsTheSame(
            oldItem: ServiceWithDiscountTypes,
            newItem: ServiceWithDiscountTypes
        ): Boolean {
            return oldItem.service === newItem.service
        }

        override fun areContentsTheSame(
            oldItem: ServiceWithDiscountTypes,
            newItem: ServiceWithDiscountTypes
        ): Boolean {
            return oldItem.service.id == newItem.service.id
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ExpandableServiceAdapterViewHolder {
        // getItemViewType returns only this layout, so any other viewType throws.
        return when (viewType) {
            R.layout.reservation_service_item -> {
                val layoutInflater = LayoutInflater.from(parent.context)
                val binding = ReservationServiceItemBinding.inflate(layoutInflater)
                return ExpandableServiceAdapterViewHolder(binding)
            }
            else ->
                throw IllegalStateException("Invalid viewType")
        }
    }

    override fun onBindViewHolder(holder: ExpandableServiceAdapterViewHolder, position: Int) {
        val item = getItem(position)

        // indexOf gives -1 when the service's discount type is not among the item's types, and
        // that -1 becomes the row's selectedPosition.
        val discountItemIndex = item.discountTypes.indexOf(item.service.discountType)

        holder.bind(
            item,
            expandedIds.contains(item.service.id),
            discountItemIndex
        )

        // Listeners are set again on every bind. The text watchers of the row's previous bind are
        // removed first, so only the current item's watchers fire.
        holder.itemView.setOnClickListener {
            // The row's current state sets the direction: an expanded row's id is removed, a
            // collapsed row's id is added.
            val isExpanded = holder.binding.isExpanded

            if (isExpanded) expandedIds.remove(item.service.id) else expandedIds.add(item.service.id)

            // Start animation
            val transitionDelayedTransition =
                TransitionInflater.from(holder.itemView.context).inflateTransition(
                    R.transition.service_toggle
                )

            // beginDelayedTransition must run before toggle so that the layout change made by the
            // rebind is animated with service_toggle.
            TransitionManager.beginDelayedTransition(
                holder.binding.linearLayout2,
                transitionDelayedTransition
            )

            holder.toggle(isExpanded = !isExpanded)
        }


        holder.binding.deleteButton.setOnClickListener {
            clickListener.onDelete(item)
        }

        holder.binding.percentDiscount.removeTextChangedListener(holder.discountWatcher)
        holder.binding.percentDiscount.addTextChangedListener(object : CTextWatcher() {
            // Amount changes apply only when the service already has a discount type. The text
            // passes through afterDiscountChanged, so "15%" gives 15.
            override fun afterTextChanged(s: Editable?) {

                if (s != null && item.service.discountType != null) {
                    holder.updateDiscountAmount(afterDiscountChanged(s))
                }
            }
        }.also { holder.discountWatcher = it })

        // Clears the discount on the item and sets the stored spinner position to -1, so the next
        // spinner selection at any position passes the guard below.
        holder.binding.deletePromo.setOnClickListener {
            item.service.discountType = null
            holder.onSpinnerSelected(null, -1)
        }

        holder.binding.promoContainer.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener, AdapterView.OnItemClickListener {

                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {

                    // A callback for the position already stored in the binding changes nothing.
                    // Otherwise the type at that position is written to the service, and an id of
                    // -1 leaves it without a discount.
                    if (holder.binding.selectedPosition == null || holder.binding.selectedPosition != position) {
                        val discountType = item.discountTypes[position]
                        item.service.discountType =
                            discountType.takeIf { it.id == null || it.id != -1 }

                        holder.onSpinnerSelected(discountType, position)
                    }
                }

                override fun onItemClick(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }

            }

        holder.binding.priceEditText.removeTextChangedListener(holder.priceWatcher)
        // Writes the typed price into the bound Service. Empty, non-numeric or out-of-Int-range
        // text, such as "" or "3000000000", becomes 0.
        holder.binding.priceEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                holder.binding.service?.let {
                    it.price = try {
                        s.toString().toInt()
                    } catch (e: NumberFormatException) {
                        0
                    }
                }

                holder.updatePrice(holder.binding.service)
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }
        }.also { holder.priceWatcher = it })
    }

    /**
     * Keeps only the digits, so "1a5%" becomes "15" and gives 15. Text with no digits gives 0, and
     * so do digits beyond Int range, because toInt fails.
     */
    internal fun afterDiscountChanged(s: Editable): Int {
        val value = s.toString().replace("[^0-9]".toRegex(), "")
        return if (value.isNotEmpty()) {
            try {
                value.toInt()
            } catch (e: Exception) {
                0
            }
        } else 0
    }

    override fun getItemViewType(position: Int): Int {
        return R.layout.reservation_service_item
    }

    /**
     * Drops expanded ids that are not in the new list before the diff runs. For example, expanded
     * {3, 7} with new ids [7, 9] leaves {7}, and a null list clears them all.
     */
    override fun submitList(list: List<ServiceWithDiscountTypes>?) {
        if (list == null) {
            expandedIds.clear()
        } else {
            val ids = list.map { it.service.id }
            expandedIds.compatRemoveIf { !ids.contains(it) }
        }
        super.submitList(list)
    }


    /**
     * Wraps a lambda that receives the item whose delete button was tapped.
     */
    class OnClickListener(val clickListener: (serviceWithDiscountTypes: ServiceWithDiscountTypes) -> Unit) {
        fun onDelete(serviceWithDiscountTypes: ServiceWithDiscountTypes) {
            clickListener(serviceWithDiscountTypes)
        }
    }

    /**
     * Returns the service at position, or Service(-10) when the list is empty. For a non-empty
     * list, any position is passed straight to getItem.
     */
    fun get(position: Int) =
        if (itemCount == 0) Service(-10) else getItem(position).service
}
