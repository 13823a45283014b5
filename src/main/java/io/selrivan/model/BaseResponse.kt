/*
 * Pairs a response status with an untyped value that callers must cast.
 */
package io.selrivan.model

data class BaseResponse(
    val status: ResponseStatus,
    val value: Any
)
