/*
 * Declares the GET push request for notifications of a given type.
 */
package io.selrivan.notifications

import io.selrivan.core.network.Envelope
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface NotificationsService {
    @GET("push")
    suspend fun getNotifications(
        @Query("type") type: String,
        @Query("lastId") id: Int?
    ): Response<Envelope<NotificationsScreenData>>
}
