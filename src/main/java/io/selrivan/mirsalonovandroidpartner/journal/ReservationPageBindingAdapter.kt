/*
 * Data-binding adapters that carry reservation page state from layout expressions into views.
 * Spinners get adapters and selections, autocomplete fields get suggestion adapters, and text
 * views, containers and edit fields get status drawables, colors, visibility, text and input
 * filters. The binding framework calls each static extension whenever its bound values change. The
 * master, payment type and source spinners build their adapter only while none is set, so later
 * calls only move the selection. Several adapters compare the bound value with the view's current
 * text and skip writing when they already match.
 */
package io.selrivan.mirsalonovandroidpartner.journal

import android.animation.LayoutTransition
import android.text.InputFilter
import android.view.View
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView
import io.selrivan.adapters.ClientNameArrayAdapter
import io.selrivan.adapters.ClientPhoneArrayAdapter
import io.selrivan.libs.HintAdapter
import io.selrivan.libs.InputFilterMinMax
import io.selrivan.mirsalonovandroidpartner.R
import io.selrivan.mirsalonovandroidpartner.journal.reservation.fragments.ServiceWithDiscountTypes
import io.selrivan.model.Client
import io.selrivan.model.DiscountType
import io.selrivan.model.Master
import io.selrivan.model.PaymentType
import io.selrivan.model.Reservation
import io.selrivan.model.Source
import java.util.Locale

object ReservationPageBindingAdapter {

    @BindingAdapter(value = ["spinnerAdapter", "selectedPosition"], requireAll = false)
    @JvmStatic
    fun Spinner.setDurationList(spinnerAdapter: HintAdapter, selectedPosition: Int? = null) {
        spinnerAdapter.setDropDownViewResource(R.layout.spinner_text)
        adapter = spinnerAdapter

        // A selectedPosition of -1 selects index adapter.count, which is one past the adapter's
        // reported count. A null position falls back to 0, and animation is off in both cases.
        when (selectedPosition) {
            -1 -> setSelection(adapter.count, false)
            else -> setSelection(selectedPosition ?: 0, false)
        }
    }

    @BindingAdapter("expandableServiceList")
    @JvmStatic
    fun RecyclerView.setExapandableServiceList(list: List<ServiceWithDiscountTypes>?) {
        // The cast throws if no ExpandableServicesAdapter is attached, so the layout must set one
        // before this binding runs. A null list is submitted as empty, which clears the rows.
        val adapter = this.adapter as ExpandableServicesAdapter
        adapter.submitList(list ?: emptyList())
    }

    @BindingAdapter("notifyDataSetChanged")
    @JvmStatic
    fun RecyclerView.notify(notifyDataSetChanged: Boolean) {
        // False does nothing, and a missing adapter is skipped by the safe call.
        if (notifyDataSetChanged) adapter?.notifyDataSetChanged()
    }

    @BindingAdapter("showHidePaymentRequest", "reservationId", "isLoading")
    @JvmStatic
    fun View.showHidePaymentRequestBtn(serviceList: List<ServiceWithDiscountTypes>?, reservationId: Int?, isLoading: Boolean?) {
        // The button shows only when at least one service has a prepayment option, the reservation
        // has no id yet and isLoading is exactly false. A null list or a null isLoading hides it,
        // for example while loading.
        val hasPrepaymentOption = serviceList?.any { it.service.prepaymentOption != null }
        visibility = if (hasPrepaymentOption == true && reservationId == null && isLoading == false) View.VISIBLE
        else View.GONE
    }

    @BindingAdapter("handleDiscountType")
    @JvmStatic
    fun TextView.handleDiscountType(discountType: DiscountType?) {
        // A null discount type or a null type leaves the text empty.
        text = discountType?.type?.sign
    }

    @BindingAdapter("suggestions")
    @JvmStatic
    fun AutoCompleteTextView.setSuggestions(suggestions: List<String>?) {
        suggestions?.let {
            setAdapter(
                ClientNameArrayAdapter(
                    context,
                    R.layout.item_client_suggestion,
                    suggestions
                )
            )
            // A threshold of 1 opens suggestions after one typed character. A null list keeps
            // whatever adapter was set before.
            threshold = 1
        }
    }

    @BindingAdapter("phoneSuggestions")
    @JvmStatic
    fun AutoCompleteTextView.setPhoneSuggestions(clientList: List<Client>?) {
        clientList?.let {
            setAdapter(
                ClientPhoneArrayAdapter(
                    context,
                    R.layout.item_client_suggestion,
                    clientList
                )
            )
            threshold = 1
        }
    }


    @BindingAdapter(value = ["masterList", "selectedMaster"], requireAll = false)
    @JvmStatic
    fun Spinner.setMasterList(masterList: List<Master>?, master: Master? = null) {
        masterList?.let {
            // Names come from the first non-null list only, and later calls reuse that adapter.
            if (adapter == null) {
                ArrayAdapter(
                    context,
                    android.R.layout.simple_spinner_item,
                    it.map { master -> master.name }
                )
                    .apply { setDropDownViewResource(R.layout.spinner_text) }
                    .also {
                        adapter = it
                    }

            }

            // The master is matched by equality. If it is null or not found, the first entry is
            // selected.
            val indexOf = it.indexOf(master)
            if (indexOf == -1) {
                setSelection(0, false)
            } else {
                setSelection(indexOf, false)
            }
        }

    }

    @BindingAdapter(value= ["paymentTypes", "selectedPaymentType"], requireAll = false)
    @JvmStatic
    fun Spinner.setPaymentTypes(paymentTypes: List<PaymentType>?, selectedPaymentType: PaymentType? = null) {
        // The adapter is built only while none is set and paymentTypes is non-null. A null list
        // leaves the adapter null.
        if (adapter == null) {
             paymentTypes?.map { type -> type.name }?.let{
                ArrayAdapter(
                    context,
                    android.R.layout.simple_spinner_item,
                    it
                )
            }
                ?.apply { setDropDownViewResource(R.layout.spinner_text) }
                .also { adapter = it }
        }

        // The match is by id rather than object equality. A null list or an unmatched id yields
        // -1, which selects position 0.
        val id = paymentTypes?.map { type -> type.id }?.indexOf(selectedPaymentType?.id) ?: -1
        if(id == -1) setSelection(0, false)
        else setSelection(id, false)
    }

    @BindingAdapter(value = ["reservationSources", "selectedSource"], requireAll = false)
    @JvmStatic
    fun Spinner.setReservationSources(masterList: List<Source>?, source: Source? = null) {
        // Unset or not yet loaded sources leave the spinner as it is.
        masterList ?: return

        if (adapter == null) {
            ArrayAdapter(
                context,
                android.R.layout.simple_spinner_item,
                masterList.map { master -> master.name }
            ).apply { setDropDownViewResource(R.layout.spinner_text) }
                .also {
                    adapter = it
                }
        }

        // The source is matched by id, and a null or unknown source selects the first entry.
        val indexOf = masterList.map { reservationSource -> reservationSource.id }.indexOf(source?.id)
        if(indexOf == -1) setSelection(0, false)
        else setSelection(indexOf, false)
    }


    @BindingAdapter("status")
    @JvmStatic
    fun TextView.setStatusColors(status: Reservation.Status?) {
        if (status == null) return
        // The badge is styled only when the label's own text equals the status value, so in a
        // group of status labels only the matching one gets the colored background and white text.
        // The others are reset to no background and primary text. CONFIRMED and SERVED share one
        // drawable.
        if (text.toString() == status.value) {
            val drawable = when (status) {
                Reservation.Status.AWAITING -> ContextCompat.getDrawable(
                    context,
                    R.drawable.status_awaiting_background
                )
                Reservation.Status.NOT_SERVED -> ContextCompat.getDrawable(
                    context,
                    R.drawable.status_not_served_background
                )
                Reservation.Status.CONFIRMED -> ContextCompat.getDrawable(
                    context,
                    R.drawable.status_served_background
                )
                Reservation.Status.SERVED -> ContextCompat.getDrawable(
                    context,
                    R.drawable.status_served_background
                )
            }

            background = drawable
            setTextColor(ContextCompat.getColor(context, R.color.white))
        } else {
            background = null
            setTextColor(ContextCompat.getColor(context, R.color.primaryText))
        }
    }

    @BindingAdapter("statusContainer")
    @JvmStatic
    fun View.setStatusContainer(status: Reservation.Status?) {
        status?.let {
            // The when covers all four statuses, and a null status leaves the current background
            // untouched.
            val drawable = when (it) {
                Reservation.Status.AWAITING -> ContextCompat.getDrawable(
                    context,
                    R.drawable.waiting_status_background
                )
                Reservation.Status.NOT_SERVED -> ContextCompat.getDrawable(
                    context,
                    R.drawable.not_served_status_background
                )
                Reservation.Status.CONFIRMED -> ContextCompat.getDrawable(
                    context,
                    R.drawable.served_status_background
                )
                Reservation.Status.SERVED -> ContextCompat.getDrawable(
                    context,
                    R.drawable.served_status_background
                )
            }

            background = drawable
        }
    }

    @BindingAdapter("autoCompleteText")
    @JvmStatic
    fun AutoCompleteTextView.setAutoCompleteText(text: String?) {
        // A bare "+7" is never written back into the field.
        if (text == null || text == "+7") return
        // The text is skipped when it already matches. It is also skipped when the bound text is
        // empty and the field shows "+7(", so clearing the value does not wipe that prefix.
        if (this.text.toString() != text && !(this.text.toString() == "+7(" && text.isEmpty())) {
            setText(text)
        }
    }


    @BindingAdapter("setMinMaxInputFilter")
    @JvmStatic
    fun EditText.setMinMaxInputFilter(discountType: DiscountType?) {
        discountType ?: return
        // Percent discounts are limited to 0 to 100. Any other type gets an empty filter array,
        // which also removes a filter left from an earlier percent type.
        filters = if (discountType.type == PaymentType.AmountType.PERCENT)
            arrayOf<InputFilter>(InputFilterMinMax(0f, 100f))
        else
            arrayOf()
    }


    @BindingAdapter("handleDiscountAmount")
    @JvmStatic
    fun EditText.handleDiscountAmount(discountType: DiscountType?) {

        // A focused field with an amount of 0 is left alone, so editing is not overwritten
        // mid-typing.
        if (hasFocus() && discountType?.amount == 0) return
        if (discountType == null && text.toString() == "0") return

        setMinMaxInputFilter(discountType)

        // Null writes "0". Otherwise the amount is written only if it differs: an amount of 15
        // with text "1" becomes "15", while text "15" is left unchanged.
        when {
            discountType == null && text.toString() != "0" -> setText("0")
            discountType?.amount.toString() != text.toString() -> setText(discountType?.amount.toString())
        }
    }

    @BindingAdapter("animateLayoutChanges")
    @JvmStatic
    fun LinearLayout.animateLayoutChanges(animateLayoutChanges: Boolean) {
        // False leaves any existing transition in place.
        if (!animateLayoutChanges) return
        val lt = LayoutTransition()
        // Only this layout's own child changes animate, not its parent layouts.
        lt.setAnimateParentHierarchy(false)
        layoutTransition = lt
    }


    @BindingAdapter("clientStatus")
    @JvmStatic
    fun TextView.setClientStatus(clientStatus: String?) {
        // The match is case-insensitive, so "Blocked" also shows the label. A null status or any
        // other value hides it.
        visibility = when (clientStatus?.toLowerCase(Locale.getDefault())) {
            "blocked" -> View.VISIBLE
            else -> View.GONE
        }
    }




}
