/*
 * Dagger factory for DeviceInfoRepository. get builds the repository from the service provider
 * through newInstance, then injects connectivity and Gson through BaseRepository's members
 * injector. It draws a value from each of the three providers on every call. create and the
 * constructor only store the providers.
 */
package io.selrivan.mirsalonovandroidpartner.main;

import com.google.gson.Gson;

import dagger.internal.Factory;

import io.selrivan.core.base.BaseRepository_MembersInjector;
import io.selrivan.core.network.connectivity.Connectivity;

import javax.inject.Provider;

public final class DeviceInfoRepository_Factory implements Factory<DeviceInfoRepository> {
  private final Provider<DeviceInfoService> serviceProvider;

  private final Provider<Connectivity> connectivityProvider;

  private final Provider<Gson> gsonProvider;

  public DeviceInfoRepository_Factory(Provider<DeviceInfoService> serviceProvider,
      Provider<Connectivity> connectivityProvider, Provider<Gson> gsonProvider) {
    this.serviceProvider = serviceProvider;
    this.connectivityProvider = connectivityProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public DeviceInfoRepository get() {
    // Construction must come first because the field injections need an instance; each get call
    // returns a new repository, since nothing is cached here.
    DeviceInfoRepository instance = newInstance(serviceProvider.get());
    BaseRepository_MembersInjector.injectConnectivity(instance, connectivityProvider.get());
    BaseRepository_MembersInjector.injectGson(instance, gsonProvider.get());
    return instance;
  }

  public static DeviceInfoRepository_Factory create(Provider<DeviceInfoService> serviceProvider,
      Provider<Connectivity> connectivityProvider, Provider<Gson> gsonProvider) {
    return new DeviceInfoRepository_Factory(serviceProvider, connectivityProvider, gsonProvider);
  }

  public static DeviceInfoRepository newInstance(DeviceInfoService service) {
    return new DeviceInfoRepository(service);
  }
}
