/*
 * Sets the connectivity and gson fields of a BaseRepository from two javax.inject Providers,
 * following Dagger's MembersInjector contract. injectMembers asks each provider for a value on
 * every call, setting connectivity first and then gson. The static inject methods let a caller
 * assign ready-made values directly. Both fields must be non-private, since they are written from
 * this class.
 */
package io.selrivan.core.base;

import com.google.gson.Gson;

import dagger.MembersInjector;

import io.selrivan.core.network.connectivity.Connectivity;

import javax.inject.Provider;

public final class BaseRepository_MembersInjector implements MembersInjector<BaseRepository> {
  private final Provider<Connectivity> connectivityProvider;

  private final Provider<Gson> gsonProvider;

  public BaseRepository_MembersInjector(Provider<Connectivity> connectivityProvider,
      Provider<Gson> gsonProvider) {
    this.connectivityProvider = connectivityProvider;
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<BaseRepository> create(Provider<Connectivity> connectivityProvider,
      Provider<Gson> gsonProvider) {
    return new BaseRepository_MembersInjector(connectivityProvider, gsonProvider);
  }

  @Override
  public void injectMembers(BaseRepository instance) {
    // If the connectivity provider throws, gson is left unset, because the two steps run in this
    // order.
    injectConnectivity(instance, connectivityProvider.get());
    injectGson(instance, gsonProvider.get());
  }

  public static void injectConnectivity(BaseRepository instance, Connectivity connectivity) {
    instance.connectivity = connectivity;
  }

  public static void injectGson(BaseRepository instance, Gson gson) {
    instance.gson = gson;
  }
}
