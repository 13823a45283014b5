/*
 * Creates Retrofit service implementations on the shared base URL, client and Gson converter.
 */
package io.selrivan.di

import com.google.gson.Gson

import io.selrivan.core.Constants

import javax.inject.Inject
import javax.inject.Singleton

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Singleton
class RetrofitServiceProvider @Inject constructor(
    val okhttpClient: OkHttpClient,
    val gson: Gson
) {

    /**
     * Reified T supplies the interface class; the constructor properties are public because a
     * public inline body may only use public members.
     */
    inline fun <reified T> defaultRetrofit(): T = Retrofit.Builder().baseUrl(Constants.baseUrl)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .client(okhttpClient)
        .build()
        .create(T::class.java)

}
