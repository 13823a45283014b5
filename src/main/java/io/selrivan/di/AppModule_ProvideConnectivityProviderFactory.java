/*
 * Builds a ConnectivityProvider by taking a Context and a ConnectivityManager from their providers
 * and passing both to AppModule. Unlike the version factories, each create() call makes a new
 * factory, and every get() asks both providers again and calls the module again, so any reuse of
 * the result has to come from how the providers are wrapped.
 */
package io.selrivan.di;

import android.content.Context;
import android.net.ConnectivityManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.selrivan.core.network.connectivity.ConnectivityProvider;

import javax.inject.Provider;

public final class AppModule_ProvideConnectivityProviderFactory implements Factory<ConnectivityProvider> {
  private final Provider<Context> contextProvider;

  private final Provider<ConnectivityManager> connectivityManagerProvider;

  public AppModule_ProvideConnectivityProviderFactory(
      Provider<Context> contextProvider,
      Provider<ConnectivityManager> connectivityManagerProvider) {
    this.contextProvider = contextProvider;
    this.connectivityManagerProvider = connectivityManagerProvider;
  }

  @Override
  public ConnectivityProvider get() {
    return provideConnectivityProvider(contextProvider.get(), connectivityManagerProvider.get());
  }

  public static AppModule_ProvideConnectivityProviderFactory create(
      Provider<Context> contextProvider,
      Provider<ConnectivityManager> connectivityManagerProvider) {
    return new AppModule_ProvideConnectivityProviderFactory(
        contextProvider, connectivityManagerProvider);
  }

  public static ConnectivityProvider provideConnectivityProvider(
      Context context, ConnectivityManager connectivityManager) {
    // Turns a null result from the module into a NullPointerException rather than passing it on.
    return Preconditions.checkNotNullFromProvides(
        AppModule.INSTANCE.provideConnectivityProvider(context, connectivityManager));
  }
}
