package io.selrivan.core.network

/**
 * The server's reply wrapper: the payload in data and, mostly on errors, a message.
 */
data class Envelope<T>(
    val message: String?,
    val data: T
)
