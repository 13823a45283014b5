/*
 * A Hilt module in the singleton component that gives injected classes the build's version
 * information and the network check.
 */
package io.selrivan.di

import android.content.Context
import android.net.ConnectivityManager

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import io.selrivan.core.network.connectivity.ConnectivityProvider
import io.selrivan.mirsalonovandroidpartner.BuildConfig

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object AppModule {

    /**
     * Any unqualified Int injection gets the version code; not scoped, so each request calls this.
     */
    @Provides
    fun provideAppVersionCode(): Int = BuildConfig.VERSION_CODE

    /**
     * Likewise for any unqualified String: the build's version name.
     */
    @Provides
    fun provideAppVersionName(): String = BuildConfig.VERSION_NAME

    /**
     * The context is not used here; the provider asks the ConnectivityManager alone.
     */
    @Provides
    @Singleton
    fun provideConnectivityProvider(
        @ApplicationContext context: Context,
        connectivityManager: ConnectivityManager
    ): ConnectivityProvider = ConnectivityProvider(connectivityManager)

}
