package io.selrivan.core.network

/**
 * State of a request as screens observe it: loading, or the network's answer.
 */
sealed class ResponseState<out T> {

    /**
     * Loading carries no data, so through Nothing it fits a ResponseState of any type.
     */
    sealed class Loading : ResponseState<Nothing>() {
        /** First load, nothing to show yet. */
        object Initial : Loading()

        /** Reload while earlier data stays on screen. */
        object Refreshing : Loading()
    }

    /**
     * Error is a NetworkResponse<Nothing>, so it fits a response of any type.
     */
    sealed class NetworkResponse<out T> : ResponseState<T>() {
        /**
         * isNew is false when an already shown answer is delivered again.
         */
        data class Success<out T>(val data: T, val isNew: Boolean = true) : NetworkResponse<T>()

        /**
         * message is the server's message when it sent one; exception tells what failed
         * (a ConnectException when there is no network).
         */
        data class Error(val exception: Throwable, val message: String? = null) :
            NetworkResponse<Nothing>()
    }
}
