/*
 * Loads notifications for Paging one page at a time. The id of the last notification in a full
 * page becomes the cursor for the next request. Each successful load also resets the stored unread
 * count to zero, and any failure comes back as LoadResult.Error instead of being thrown.
 */
package io.selrivan.notifications

import androidx.paging.PagingSource
import androidx.paging.PagingState
import io.selrivan.core.model.Notification
import io.selrivan.core.network.Envelope
import io.selrivan.core.prefs.SharedPreferencesManager
import retrofit2.HttpException
import retrofit2.Response

class NotificationsPagingSource(
    private val getNotifications: suspend (pageIndex: Int?) -> Response<Envelope<NotificationsScreenData>>,
    private val sharedPreferencesManager: SharedPreferencesManager
) : PagingSource<Int, Notification>() {
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Notification> {
        return try {
            // params.key is null on the first load, so the first request carries no cursor.
            val response = getNotifications(params.key)
            if (response.isSuccessful) {
                sharedPreferencesManager.unreadNotificationCount = 0

                val body = response.body()!!
                val notifications = body.data.notifications
                LoadResult.Page(
                    notifications,
                    null,
                    if (notifications.isNotEmpty() && notifications.size == params.loadSize) {
                        notifications.last().id
                    } else {
                        null
                    }
                )
            } else {
                LoadResult.Error(HttpException(response))
            }
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

    /**
     * Returning null makes a refresh restart from the first page.
     */
    override fun getRefreshKey(state: PagingState<Int, Notification>): Int? {
        return null
    }

}
