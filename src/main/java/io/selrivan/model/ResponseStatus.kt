/*
 * A two-valued outcome flag with the ordinals Success = 0 and Error = 1.
 */
package io.selrivan.model

enum class ResponseStatus {
    Success,
    Error
}
