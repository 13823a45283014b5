/*
 * Payload posted to the devices endpoint: a required device token plus optional system name and
 * version.
 */
package io.selrivan.mirsalonovandroidpartner.main

public data class DeviceInfo(
    val deviceToken: String,
    val systemName: String? = null,
    val systemVersion: String? = null
)
