/*
 * Holds the numeric code and message describing a failed request.
 */
package io.selrivan.model

data class ErrorResponse(
    val errorCode: Int,
    val message: String
)
