/*
 * Builds the OkHttpClient by taking a SharedPreferencesManager and a NetworkInterceptor from their
 * providers and handing both to NetworkModule. OkHttpClient is also the type that the Picasso and
 * RetrofitServiceProvider factories in this package ask for through their own providers.
 */
package io.selrivan.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.selrivan.core.prefs.SharedPreferencesManager;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;

  private final Provider<NetworkInterceptor> networkInterceptorProvider;

  public NetworkModule_ProvideOkHttpClientFactory(
      Provider<SharedPreferencesManager> sharedPreferencesManagerProvider,
      Provider<NetworkInterceptor> networkInterceptorProvider) {
    this.sharedPreferencesManagerProvider = sharedPreferencesManagerProvider;
    this.networkInterceptorProvider = networkInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Both providers are asked on every call, preferences first and then the interceptor.
    return provideOkHttpClient(
        sharedPreferencesManagerProvider.get(), networkInterceptorProvider.get());
  }

  public static NetworkModule_ProvideOkHttpClientFactory create(
      Provider<SharedPreferencesManager> sharedPreferencesManagerProvider,
      Provider<NetworkInterceptor> networkInterceptorProvider) {
    return new NetworkModule_ProvideOkHttpClientFactory(
        sharedPreferencesManagerProvider, networkInterceptorProvider);
  }

  public static OkHttpClient provideOkHttpClient(
      SharedPreferencesManager sharedPreferencesManager,
      NetworkInterceptor networkInterceptor) {
    // A null client from the module ends here in a NullPointerException instead of being injected.
    return Preconditions.checkNotNullFromProvides(
        NetworkModule.INSTANCE.provideOkHttpClient(
            sharedPreferencesManager, networkInterceptor));
  }
}
