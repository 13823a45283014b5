package io.selrivan.core.network.connectivity

import javax.inject.Inject

/**
 * Network availability for repositories, read fresh on every access.
 */
class Connectivity @Inject constructor(private val connectivityProvider: ConnectivityProvider) {

    /**
     * A getter, not a stored value: each read asks the provider again.
     */
    val isOnline: Boolean
        get() = connectivityProvider.isConnected()
}
