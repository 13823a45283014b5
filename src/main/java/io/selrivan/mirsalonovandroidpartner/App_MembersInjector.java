/*
 * create wraps a provider in a MembersInjector, and injectMembers asks that provider for a
 * SharedPreferencesManager on each call. It hands that instance to the static
 * injectSharedPreferencesManager, which the singleton component also calls directly with its own
 * cached instance.
 */
package io.selrivan.mirsalonovandroidpartner;

import dagger.MembersInjector;

import io.selrivan.core.prefs.SharedPreferencesManager;

import javax.inject.Provider;

/**
 * Sets App's SharedPreferencesManager field; the platform, not Dagger, creates the application.
 */
public final class App_MembersInjector implements MembersInjector<App> {
  private final Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;

  public App_MembersInjector(Provider<SharedPreferencesManager> sharedPreferencesManagerProvider) {
    this.sharedPreferencesManagerProvider = sharedPreferencesManagerProvider;
  }

  public static MembersInjector<App> create(
      Provider<SharedPreferencesManager> sharedPreferencesManagerProvider) {
    return new App_MembersInjector(sharedPreferencesManagerProvider);
  }

  @Override
  public void injectMembers(App instance) {
    injectSharedPreferencesManager(instance, sharedPreferencesManagerProvider.get());
  }

  public static void injectSharedPreferencesManager(App instance,
      SharedPreferencesManager sharedPreferencesManager) {
    // Assigns the field directly rather than through a setter; App's onCreate reads it only after
    // Hilt_App has called this.
    instance.sharedPreferencesManager = sharedPreferencesManager;
  }
}
