package io.selrivan.core.network.connectivity

import android.net.ConnectivityManager

/**
 * Asks the system whether the device has a connected network.
 */
class ConnectivityProvider(private val connectivityManager: ConnectivityManager) {

    /**
     * No active network gives null, and so false.
     */
    @Suppress("DEPRECATION")
    fun isConnected(): Boolean = connectivityManager.activeNetworkInfo?.isConnected == true
}
