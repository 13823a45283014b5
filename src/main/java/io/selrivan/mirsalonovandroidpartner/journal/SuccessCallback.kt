/*
 * A callback with a single no-argument method that reports success.
 */
package io.selrivan.mirsalonovandroidpartner.journal

interface SuccessCallback {
    fun onSuccess()
}
