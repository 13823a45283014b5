/*
 * Dagger members injector that fills an existing DeviceInfoRepository's connectivity and Gson
 * fields through BaseRepository's injector. It calls each provider once per injectMembers call and
 * never constructs the repository.
 */
package io.selrivan.mirsalonovandroidpartner.main;

import com.google.gson.Gson;

import dagger.MembersInjector;

import io.selrivan.core.base.BaseRepository_MembersInjector;
import io.selrivan.core.network.connectivity.Connectivity;

import javax.inject.Provider;

public final class DeviceInfoRepository_MembersInjector implements MembersInjector<DeviceInfoRepository> {
  private final Provider<Connectivity> connectivityProvider;

  private final Provider<Gson> gsonProvider;

  public DeviceInfoRepository_MembersInjector(Provider<Connectivity> connectivityProvider,
      Provider<Gson> gsonProvider) {
    this.connectivityProvider = connectivityProvider;
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<DeviceInfoRepository> create(
      Provider<Connectivity> connectivityProvider, Provider<Gson> gsonProvider) {
    return new DeviceInfoRepository_MembersInjector(connectivityProvider, gsonProvider);
  }

  @Override
  public void injectMembers(DeviceInfoRepository instance) {
    BaseRepository_MembersInjector.injectConnectivity(instance, connectivityProvider.get());
    BaseRepository_MembersInjector.injectGson(instance, gsonProvider.get());
  }
}
