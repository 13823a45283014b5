/*
 * get pulls a SharedPreferencesManager and a DeviceInfoRepository from the two providers and
 * passes them to newInstance, the one place that calls MainViewModel's constructor. The singleton
 * component builds a single factory through create and stores it as mainViewModelProvider.
 * ViewModel lookups by MainViewModel's class name end here.
 */
package io.selrivan.mirsalonovandroidpartner;

import dagger.internal.Factory;

import io.selrivan.core.prefs.SharedPreferencesManager;
import io.selrivan.mirsalonovandroidpartner.main.DeviceInfoRepository;

import javax.inject.Provider;

/**
 * Builds a new MainViewModel from the providers each time get is called; no instance is cached
 * here.
 */
public final class MainViewModel_Factory implements Factory<MainViewModel> {
  private final Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;

  private final Provider<DeviceInfoRepository> deviceInfoRepositoryProvider;

  public MainViewModel_Factory(Provider<SharedPreferencesManager> sharedPreferencesManagerProvider,
      Provider<DeviceInfoRepository> deviceInfoRepositoryProvider) {
    this.sharedPreferencesManagerProvider = sharedPreferencesManagerProvider;
    this.deviceInfoRepositoryProvider = deviceInfoRepositoryProvider;
  }

  @Override
  public MainViewModel get() {
    // As wired in the singleton component, the repository provider is unscoped, so each
    // MainViewModel gets a fresh DeviceInfoRepository, while the preferences manager is the one
    // cached instance.
    return newInstance(sharedPreferencesManagerProvider.get(), deviceInfoRepositoryProvider.get());
  }

  public static MainViewModel_Factory create(
      Provider<SharedPreferencesManager> sharedPreferencesManagerProvider,
      Provider<DeviceInfoRepository> deviceInfoRepositoryProvider) {
    return new MainViewModel_Factory(sharedPreferencesManagerProvider, deviceInfoRepositoryProvider);
  }

  public static MainViewModel newInstance(SharedPreferencesManager sharedPreferencesManager,
      DeviceInfoRepository deviceInfoRepository) {
    return new MainViewModel(sharedPreferencesManager, deviceInfoRepository);
  }
}
