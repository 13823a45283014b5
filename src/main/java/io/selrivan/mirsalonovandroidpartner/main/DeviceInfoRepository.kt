/*
 * Sends a DeviceInfo to the backend through DeviceInfoService, leaving the response wrapping to
 * the inherited BaseRepository helper.
 */
package io.selrivan.mirsalonovandroidpartner.main

import io.selrivan.core.base.BaseRepository
import io.selrivan.core.network.Envelope
import io.selrivan.core.network.ResponseState
import javax.inject.Inject

class DeviceInfoRepository @Inject constructor(private val service: DeviceInfoService) :
    BaseRepository() {
    /**
     * Callers get the NetworkResponse that getResponseWithEnvelope builds around the raw Retrofit
     * response.
     */
    suspend fun setDeviceInfo(deviceInfo: DeviceInfo): ResponseState.NetworkResponse<Envelope<Int>> =
        getResponseWithEnvelope {
            service.sendDeviceInfo(deviceInfo)
        }
}
