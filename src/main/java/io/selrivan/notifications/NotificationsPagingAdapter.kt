/*
 * Shows a paged RecyclerView list that mixes date separator rows with notification rows.
 * getItemViewType maps each item to a layout resource ID. onCreateViewHolder uses that ID to
 * choose which binding and holder to inflate. onBindViewHolder then casts the item to the model
 * that the holder expects. Taps on notification rows go to the constructor callback with the row's
 * Notification.
 */
package io.selrivan.notifications

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import io.selrivan.core.CalendarUtils
import io.selrivan.core.model.Notification
import io.selrivan.notifications.NotificationUiModel.NotificationModel
import io.selrivan.notifications.NotificationUiModel.SeparatorModel
import io.selrivan.notifications.databinding.ItemNotificationReservationBinding
import io.selrivan.notifications.databinding.SeparatorNotificationBinding
import java.util.Calendar

/**
 * diffCallback goes to PagingDataAdapter to compare items as pages arrive; onNotificationClicked
 * receives the tapped row's Notification.
 */
class NotificationsPagingAdapter constructor(
    diffCallback: DiffUtil.ItemCallback<NotificationUiModel>,
    private val onNotificationClicked: (Notification) -> Unit
) : PagingDataAdapter<NotificationUiModel, RecyclerView.ViewHolder>(diffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // viewType is the layout ID returned by getItemViewType, so only the separator layout ID
        // builds a separator holder and every other value builds a notification holder.
        return if (viewType == R.layout.separator_notification) {
            val itemNotificationsSeparatorBinding =
                SeparatorNotificationBinding.inflate(inflater, parent, false)
            SeparatorViewHolder(itemNotificationsSeparatorBinding)
        } else {
            val itemNotificationBinding =
                ItemNotificationReservationBinding.inflate(inflater, parent, false)
            NotificationViewHolder(itemNotificationBinding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val notificationUiModel = getItem(position)

        // Each holder was created from this same item's view type, so the casts below match the
        // model the holder expects.
        when (holder) {
            is SeparatorViewHolder -> holder.bind(notificationUiModel as SeparatorModel)
            is NotificationViewHolder -> {
                val notificationModel = notificationUiModel as NotificationModel
                // The lambda captures this row's model, so a recycled holder reports the
                // notification it now shows.
                holder.bind(notificationModel) { onNotificationClicked(notificationModel.notification) }
            }
        }
    }

    /**
     * Any item that is not a SeparatorModel, null included, maps to the reservation layout.
     */
    override fun getItemViewType(position: Int): Int =
        when (getItem(position)) {
            is SeparatorModel -> R.layout.separator_notification
            else -> R.layout.item_notification_reservation
        }

    class SeparatorViewHolder(
        private val binding: SeparatorNotificationBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(separator: SeparatorModel) {
            // The title reads Today or Yesterday for those dates; any other date shows the day of
            // month followed by a month name.
            binding.title.text = if (CalendarUtils.isToday(separator.calendar)) {
                binding.root.context.getString(R.string.today)
            } else if (CalendarUtils.isYesterday(separator.calendar)) {
                binding.root.context.getString(R.string.yesterday)
            } else {
                val dayOfMonth = separator.calendar.get(Calendar.DAY_OF_MONTH)
                // Calendar.MONTH is zero-based and indexes the months array directly, so 5 March
                // gives day 5 and month 2, and the title is 5 followed by months[2].
                val month = separator.calendar.get(Calendar.MONTH)
                val months: Array<String> =
                    binding.root.context.resources.getStringArray(R.array.months)
                "$dayOfMonth ${months[month]}"
            }
        }
    }

    class NotificationViewHolder(
        private val binding: ItemNotificationReservationBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(notificationModel: NotificationModel, onNotificationClicked: () -> Unit) {
            binding.notification = notificationModel.notification
            // Setting the listener on every bind replaces the one left over from the holder's
            // previous item.
            binding.root.setOnClickListener { onNotificationClicked() }

            // Known type strings map to their own icons, and any unlisted type gets the default
            // icon.
            val iconRes = when (notificationModel.notification.type) {
                "NEW_RESERVATION" -> R.drawable.ic_new_reservation
                "EDIT_RESERVATION" -> R.drawable.ic_edited_reservation
                "REMOVED_RESERVATION" -> R.drawable.ic_deleted_reservation
                "NEW_ONLINE_RESERVATION" -> R.drawable.ic_new_online_reservation
                else -> R.drawable.ic_default_notification
            }
            // The icon is applied as the view's background drawable.
            binding.icon.background = ContextCompat.getDrawable(binding.root.context, iconRes)
        }

    }
}
