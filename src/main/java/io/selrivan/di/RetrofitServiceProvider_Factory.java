/*
 * Constructs RetrofitServiceProvider directly from an OkHttpClient and a Gson instance, each drawn
 * from its provider on every get(); the RetrofitModule factories take this object to obtain their
 * services.
 */
package io.selrivan.di;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class RetrofitServiceProvider_Factory implements Factory<RetrofitServiceProvider> {
  private final Provider<OkHttpClient> okhttpClientProvider;

  private final Provider<Gson> gsonProvider;

  public RetrofitServiceProvider_Factory(
      Provider<OkHttpClient> okhttpClientProvider, Provider<Gson> gsonProvider) {
    this.okhttpClientProvider = okhttpClientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public RetrofitServiceProvider get() {
    return newInstance(okhttpClientProvider.get(), gsonProvider.get());
  }

  public static RetrofitServiceProvider_Factory create(
      Provider<OkHttpClient> okhttpClientProvider, Provider<Gson> gsonProvider) {
    return new RetrofitServiceProvider_Factory(okhttpClientProvider, gsonProvider);
  }

  /**
   * No null check is applied here, unlike the module-backed factories, because the result comes
   * straight from a constructor.
   */
  public static RetrofitServiceProvider newInstance(OkHttpClient okhttpClient, Gson gson) {
    return new RetrofitServiceProvider(okhttpClient, gson);
  }
}
