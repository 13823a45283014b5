/*
 * Rewrites every outgoing request to carry session, salon and client headers before passing it on
 * down the OkHttp chain.
 */
package io.selrivan.di

import io.selrivan.SessionManager
import io.selrivan.core.Constants
import io.selrivan.model.Config

import javax.inject.Inject
import javax.inject.Singleton

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

@Singleton
class NetworkInterceptor @Inject constructor(
    private val appVersionCode: Int
) : Interceptor {

    /**
     * header() replaces any same-named header the caller set; user_id and authorization are added
     * only while a current user exists, firm_id only while a salon id is set, and the rest on
     * every request.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val newRequestBuilder = chain.request().newBuilder()

        /**
         * This user ID is for the client user.
         */
        SessionManager.getCurrUser()?.let { clientUser ->
            newRequestBuilder.header("user_id", clientUser.id.toString())
            newRequestBuilder.header("authorization", "Bearer ${clientUser.accessToken}")

        }
        Config.CURR_SALON_ID?.let {
            newRequestBuilder.header("firm_id", it.toString())
        }

        newRequestBuilder.header("app_version_code", appVersionCode.toString())
        // Epoch milliseconds read when this request is intercepted.
        newRequestBuilder.header("current_time", System.currentTimeMillis().toString())
        newRequestBuilder.header("referrer", "android")
        newRequestBuilder.header("api_version", Constants.apiVersion.toString())
        return chain.proceed(newRequestBuilder.build())
    }

}
