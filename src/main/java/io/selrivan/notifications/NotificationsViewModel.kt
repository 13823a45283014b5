/*
 * Exposes a paged stream of reservation notifications for the UI, with date headers placed between
 * days. On every refresh, the Pager builds a new NotificationsPagingSource, which loads pages
 * through a lambda that asks the service for one page index at a time. Each loaded item is wrapped
 * as a NotificationModel, and insertSeparators then adds SeparatorModel headers. cachedIn keeps
 * the transformed stream in viewModelScope, so a new collector reuses the pages already loaded.
 */
package io.selrivan.notifications

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.insertSeparators
import androidx.paging.map
import dagger.hilt.android.lifecycle.HiltViewModel
import io.selrivan.core.CalendarUtils
import io.selrivan.core.prefs.SharedPreferencesManager
import io.selrivan.notifications.NotificationUiModel.NotificationModel
import io.selrivan.notifications.NotificationUiModel.SeparatorModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

@HiltViewModel
class NotificationsViewModel @Inject constructor(
    private val service: NotificationsService,
    private val sharedPreferencesManager: SharedPreferencesManager
) : ViewModel() {

    /**
     * The next page is requested once the user is within 5 items of the loaded end. The factory
     * has to build a fresh source on each call, because Paging cannot reuse a source after it has
     * been invalidated.
     */
    val notificationsPager: Flow<PagingData<NotificationUiModel>> = Pager(
        config = PagingConfig(
            pageSize = 20,
            prefetchDistance = 5,
            enablePlaceholders = false,
            initialLoadSize = 20
        ),
        pagingSourceFactory = {
            NotificationsPagingSource(
                getNotifications = { page ->
                    service.getNotifications(
                        type = "RESERVATION",
                        id = page
                    )
                },
                sharedPreferencesManager = sharedPreferencesManager
            )
        }
    ).flow.map { pagingData ->
        pagingData.map {
            // Mapping to NotificationModel first lets the separator lambda read createTime from
            // both neighbours.
            NotificationModel(it)
        }
            // Date header before the first item and wherever the day changes
            .insertSeparators { before: NotificationModel?, after: NotificationModel? ->
                if (after != null) {
                    // A null before means after is the top item, so the list opens with its day
                    // header.
                    if (before == null) {
                        return@insertSeparators SeparatorModel(
                            calendar = CalendarUtils.getCalendar(
                                after.notification.createTime
                            )
                        )
                    } else if (
                        !CalendarUtils.areSameDates(
                            date1 = before.notification.createTime,
                            date2 = after.notification.createTime
                        )
                    ) {
                        // For example, if before was created Monday and after on Tuesday, a
                        // Tuesday header goes between them.
                        return@insertSeparators SeparatorModel(
                            calendar = CalendarUtils.getCalendar(
                                after.notification.createTime
                            )
                        )
                    }
                }
                // This covers a null after at the list end and two neighbours from the same day.
                return@insertSeparators null
            }
    }.cachedIn(viewModelScope)
}
