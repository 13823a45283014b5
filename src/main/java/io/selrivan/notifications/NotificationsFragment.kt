/*
 * Shows the paged notifications list. onViewCreated builds a NotificationsPagingAdapter with a
 * loading footer and passes it with viewModel.notificationsPager to setupEverything, along with
 * the refresh, scroll and empty-state arguments. The binding exists only between onCreateView and
 * onDestroyView. NotificationsDiffCallback decides which rows of two page lists are the same row,
 * and LoaderAdapter draws the footer.
 */
package io.selrivan.notifications

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import io.selrivan.core.NavigationHost
import io.selrivan.core.base.setupEverything
import io.selrivan.notifications.NotificationUiModel.NotificationModel
import io.selrivan.notifications.NotificationUiModel.SeparatorModel
import io.selrivan.notifications.databinding.FragmentNotificationsBinding
import io.selrivan.notifications.databinding.ItemNotificationReservationLoaderBinding

/**
 * The salon's notifications, newest first in pages, with a separator for each day. A tap on a
 * notification goes to the hosting activity (NavigationHost), which opens its reservation.
 */
@AndroidEntryPoint
class NotificationsFragment : Hilt_NotificationsFragment() {

    /**
     * Scoped to this fragment; the factory comes from getDefaultViewModelProviderFactory in
     * Hilt_NotificationsFragment.
     */
    private val viewModel: NotificationsViewModel by viewModels()

    private var _binding: FragmentNotificationsBinding? = null
    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView, when
     * _binding is null.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Not attached here, since the fragment's container adds the returned view itself.
        _binding = FragmentNotificationsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // as? gives null for an activity that is not a NavigationHost, so a tap then does nothing.
        val adapter = NotificationsPagingAdapter(NotificationsDiffCallback) { notification ->
            (activity as? NavigationHost)?.handleNotificationClick(notification)
        }
        binding.list.layoutManager = LinearLayoutManager(requireContext())
        // The footer shows the next page loading, or its error with a retry.
        binding.list.adapter = adapter.withLoadStateFooter(LoaderAdapter { adapter.retry() })

        setupEverything(
            data = viewModel.notificationsPager,
            adapter = adapter,
            parent = binding.parent,
            swipeRefreshLayout = binding.swipeRefreshLayout,
            content = binding.list,
            refresh = { adapter.refresh() },
            scrollToTop = { binding.list.scrollToPosition(0) },
            onEmptyTitle = R.string.no_notifications_title,
            onEmptySubtitle = R.string.no_notifications_description,
            onEmptyDrawable = R.drawable.ic_no_notifications,
            alsoOnStateChange = {}
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the reference to the destroyed view tree is
        // dropped here.
        _binding = null
    }

    /**
     * Notifications match by id, separators by the instant they hold; a notification and a
     * separator are never the same row. Example: separators built from the same instant match even
     * if they are different Calendar objects.
     */
    private object NotificationsDiffCallback : DiffUtil.ItemCallback<NotificationUiModel>() {
        override fun areItemsTheSame(
            oldItem: NotificationUiModel,
            newItem: NotificationUiModel
        ): Boolean = when {
            oldItem is NotificationModel && newItem is NotificationModel ->
                oldItem.notification.id == newItem.notification.id
            oldItem is SeparatorModel && newItem is SeparatorModel ->
                oldItem.calendar.timeInMillis == newItem.calendar.timeInMillis
            else -> false
        }

        /**
         * Data class equality; for a SeparatorModel this uses Calendar.equals, which also compares
         * time zone and calendar settings, not only the instant.
         */
        override fun areContentsTheSame(
            oldItem: NotificationUiModel,
            newItem: NotificationUiModel
        ): Boolean = oldItem == newItem
    }

    private class LoaderAdapter(
        private val retry: () -> Unit
    ) : LoadStateAdapter<LoaderAdapter.LoaderViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): LoaderViewHolder =
            LoaderViewHolder(
                ItemNotificationReservationLoaderBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )

        override fun onBindViewHolder(holder: LoaderViewHolder, loadState: LoadState) {
            // Loading shows only the progress bar, Error shows the message and retry button, and
            // NotLoading hides all three.
            holder.binding.progressBar.isVisible = loadState is LoadState.Loading
            holder.binding.errorTextView.isVisible = loadState is LoadState.Error
            holder.binding.getMoreBtn.isVisible = loadState is LoadState.Error
            // Set on every bind, so a reused holder always calls this adapter's retry.
            holder.binding.getMoreBtn.setOnClickListener { retry() }
        }

        class LoaderViewHolder(
            val binding: ItemNotificationReservationLoaderBinding
        ) : RecyclerView.ViewHolder(binding.root)
    }
}
