/*
 * Pairs a message string with a LoginResponse payload.
 */
package io.selrivan.model

data class Response(
    val message: String,
    val data: LoginResponse
)
