/*
 * Provides the app-wide Gson, OkHttpClient and Picasso as singletons. The client stores response
 * cookies both in CookieUtil and in the cookie preference file, asks CookieUtil for the cookies
 * each request carries, and runs NetworkInterceptor on every call so each request gets the shared
 * headers.
 */
package io.selrivan.di

import android.content.Context

import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.squareup.picasso.Picasso

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import io.selrivan.core.network.trustAllSslInDebug
import io.selrivan.core.prefs.SharedPreferencesManager
import io.selrivan.utils.CookieUtil

import java.util.concurrent.TimeUnit

import javax.inject.Singleton

import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.OkHttpClient

@Module()
@InstallIn(SingletonComponent::class)
object NetworkModule {

    @Provides
    @Singleton
    fun provideGson(): Gson {
        // IDENTITY keeps JSON keys equal to field names, so model fields must be spelled exactly
        // as the server's keys.
        return GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.IDENTITY).create()
    }

    @Provides
    @Singleton
    fun provideOkHttpClient(
        sharedPreferencesManager: SharedPreferencesManager,
        networkInterceptor: NetworkInterceptor
    ): OkHttpClient {
        return OkHttpClient.Builder().apply {
            // A stored cookie is sent only to the URLs its domain, path and secure flag match, until
            // it expires.
            cookieJar(object : CookieJar {
                override fun loadForRequest(url: HttpUrl): List<Cookie> {
                    return CookieUtil.cookiesFor(url)
                }

                override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
                    // CookieUtil answers loadForRequest, so later requests see these cookies; the
                    // preference write only adds or overwrites by name.
                    CookieUtil.updateCookies(cookies)
                    sharedPreferencesManager.cookies = cookies
                }
            })
            // Connect, write and read each time out separately after 60 seconds.
            connectTimeout(60, TimeUnit.SECONDS)
            writeTimeout(60, TimeUnit.SECONDS)
            readTimeout(60, TimeUnit.SECONDS)
            addInterceptor(networkInterceptor)
        }.trustAllSslInDebug().build()
    }

    @Provides
    @Singleton
    fun providePicasso(
        @ApplicationContext context: Context,
        okHttpClient: OkHttpClient
    ): Picasso = Picasso.get()

}
