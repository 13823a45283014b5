/*
 * Binds the notification and device-info Retrofit interfaces; without @Singleton each injection
 * builds a new Retrofit instance, while the OkHttpClient and Gson behind it stay shared.
 */
package io.selrivan.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import io.selrivan.mirsalonovandroidpartner.main.DeviceInfoService
import io.selrivan.notifications.NotificationsService

@Module
@InstallIn(SingletonComponent::class)
object RetrofitModule {

    /**
     * T is inferred from the return type.
     */
    @Provides
    fun provideNotificationsService(
        retrofitServiceProvider: RetrofitServiceProvider
    ): NotificationsService = retrofitServiceProvider.defaultRetrofit()

    @Provides
    fun provideDeviceInfoService(
        retrofitServiceProvider: RetrofitServiceProvider
    ): DeviceInfoService = retrofitServiceProvider.defaultRetrofit()

}
