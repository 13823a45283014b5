/*
 * An extension that returns the same builder, so it can sit in a builder chain; in debug builds it
 * first installs its own TLS socket factory and host name verifier.
 */
package io.selrivan.core.network

import android.annotation.SuppressLint
import io.selrivan.mirsalonovandroidpartner.BuildConfig
import java.security.SecureRandom
import java.security.cert.X509Certificate
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager
import okhttp3.OkHttpClient

/**
 * In debug builds the client accepts any certificate and host name, so self-signed development
 * servers work; release builds keep normal certificate checks.
 */
fun OkHttpClient.Builder.trustAllSslInDebug(): OkHttpClient.Builder {
    // Release builds get the builder back unchanged.
    if (!BuildConfig.DEBUG) return this
    val trustAll = @SuppressLint("CustomX509TrustManager") object : X509TrustManager {
        @SuppressLint("TrustAllX509TrustManager")
        override fun checkClientTrusted(chain: Array<out X509Certificate>?, authType: String?) {}

        @SuppressLint("TrustAllX509TrustManager")
        override fun checkServerTrusted(chain: Array<out X509Certificate>?, authType: String?) {}

        // Advertises no certificate authorities.
        override fun getAcceptedIssuers(): Array<X509Certificate> = arrayOf()
    }
    val sslContext = SSLContext.getInstance("TLS")
    // Null key managers: no client certificate is presented; trust decisions go to the manager
    // above.
    sslContext.init(null, arrayOf<TrustManager>(trustAll), SecureRandom())
    // OkHttp gets the same trust manager the context was built with.
    sslSocketFactory(sslContext.socketFactory, trustAll)
    hostnameVerifier { _, _ -> true }
    return this
}
