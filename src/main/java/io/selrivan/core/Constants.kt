package io.selrivan.core

import io.selrivan.mirsalonovandroidpartner.BuildConfig
import io.selrivan.utils.Const

/**
 * baseUrl is a getter and follows Const.URL; apiVersion and isProduction are fixed when Constants
 * is first used.
 */
object Constants {

    /**
     * Retrofit base URL: the API root ("/api/", where Const's URL_* addresses live too) of the
     * server address setting Const.URL, read on each use so Const.setUrl also moves Retrofit.
     * Retrofit requires the trailing "/".
     */
    val baseUrl: String
        get() = Const.URL + "/api/"

    /**
     * Sent as the "api_version" header; the same version the older request path sends.
     */
    val apiVersion = Const.API_VERSION

    /**
     * Release builds count as production; others show a development-server banner.
     */
    val isProduction: Boolean = !BuildConfig.DEBUG
}
