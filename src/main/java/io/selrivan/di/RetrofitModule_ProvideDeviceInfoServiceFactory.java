/*
 * Obtains DeviceInfoService from RetrofitModule, handing it a RetrofitServiceProvider taken from
 * the injected provider on each get(); the factory for that type in this package needs an
 * OkHttpClient and Gson.
 */
package io.selrivan.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.selrivan.mirsalonovandroidpartner.main.DeviceInfoService;

import javax.inject.Provider;

public final class RetrofitModule_ProvideDeviceInfoServiceFactory implements Factory<DeviceInfoService> {
  private final Provider<RetrofitServiceProvider> retrofitServiceProvider;

  public RetrofitModule_ProvideDeviceInfoServiceFactory(
      Provider<RetrofitServiceProvider> retrofitServiceProvider) {
    this.retrofitServiceProvider = retrofitServiceProvider;
  }

  @Override
  public DeviceInfoService get() {
    return provideDeviceInfoService(retrofitServiceProvider.get());
  }

  public static RetrofitModule_ProvideDeviceInfoServiceFactory create(
      Provider<RetrofitServiceProvider> retrofitServiceProvider) {
    return new RetrofitModule_ProvideDeviceInfoServiceFactory(retrofitServiceProvider);
  }

  public static DeviceInfoService provideDeviceInfoService(
      RetrofitServiceProvider retrofitServiceProvider) {
    // A null service from the module is turned into a NullPointerException instead of being
    // injected.
    return Preconditions.checkNotNullFromProvides(
        RetrofitModule.INSTANCE.provideDeviceInfoService(retrofitServiceProvider));
  }
}
