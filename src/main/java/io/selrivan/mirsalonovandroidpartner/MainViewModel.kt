/*
 * Saves the push token, then reports this device's token, name and OS version to the backend
 * through DeviceInfoRepository. On a successful reply, the returned count is written to the same
 * preference that unreadNotificationCount is read from.
 */
package io.selrivan.mirsalonovandroidpartner

import android.os.Build
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.selrivan.core.network.ResponseState
import io.selrivan.core.prefs.LivePreference
import io.selrivan.core.prefs.SharedPreferencesManager
import io.selrivan.mirsalonovandroidpartner.main.DeviceInfo
import io.selrivan.mirsalonovandroidpartner.main.DeviceInfoRepository
import javax.inject.Inject
import kotlinx.coroutines.launch

class MainViewModel @Inject constructor(
    private val sharedPreferencesManager: SharedPreferencesManager,
    private val deviceInfoRepository: DeviceInfoRepository
) : ViewModel() {

    val unreadNotificationCount: LivePreference<Int> = sharedPreferencesManager.unreadNotificationCountLiveData()

    fun sendDeviceInfo(firebaseToken: String) {
        sharedPreferencesManager.firebaseToken = firebaseToken
        val manufacturer = Build.MANUFACTURER ?: "UNKNOWN"
        val model = Build.MODEL ?: "UNKNOWN"
        // Example: "Google" with "Pixel 7" gives "Google Pixel 7", while a model "Google Pixel"
        // stays unchanged, so the brand is not doubled.
        val deviceName = if (model.startsWith(manufacturer)) model else "$manufacturer $model"
        val osVersion = Build.VERSION.RELEASE

        // The request runs asynchronously and is cancelled if this view model is cleared.
        viewModelScope.launch {
            val response = deviceInfoRepository.setDeviceInfo(
                DeviceInfo(
                    deviceToken = firebaseToken,
                    systemName = deviceName.replaceFirstChar { it.uppercaseChar() },
                    systemVersion = osVersion
                )
            )
            // Failed responses leave the stored count unchanged.
            if (response is ResponseState.NetworkResponse.Success) {
                sharedPreferencesManager.unreadNotificationCount = response.data.data
            }
        }
    }

}
