/*
 * Retrofit interface that posts a DeviceInfo as the JSON body to the devices endpoint and returns
 * the raw response.
 */
package io.selrivan.mirsalonovandroidpartner.main

import io.selrivan.core.network.Envelope
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface DeviceInfoService {
    @POST("devices")
    suspend fun sendDeviceInfo(@Body deviceInfo: DeviceInfo): Response<Envelope<Int>>
}
