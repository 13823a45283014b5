/*
 * Builds the Picasso image loader from a Context and an OkHttpClient, both taken from providers on
 * each get(), and passes them to NetworkModule.
 */
package io.selrivan.di;

import android.content.Context;

import com.squareup.picasso.Picasso;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvidePicassoFactory implements Factory<Picasso> {
  private final Provider<Context> contextProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public NetworkModule_ProvidePicassoFactory(
      Provider<Context> contextProvider, Provider<OkHttpClient> okHttpClientProvider) {
    this.contextProvider = contextProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Picasso get() {
    return providePicasso(contextProvider.get(), okHttpClientProvider.get());
  }

  public static NetworkModule_ProvidePicassoFactory create(
      Provider<Context> contextProvider, Provider<OkHttpClient> okHttpClientProvider) {
    return new NetworkModule_ProvidePicassoFactory(contextProvider, okHttpClientProvider);
  }

  /**
   * The static form lets callers that already hold a Context and a client skip the providers; it
   * still throws a NullPointerException when NetworkModule returns null.
   */
  public static Picasso providePicasso(Context context, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(
        NetworkModule.INSTANCE.providePicasso(context, okHttpClient));
  }
}
