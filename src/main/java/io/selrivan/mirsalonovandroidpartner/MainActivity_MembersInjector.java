/*
 * Sets the sharedPreferencesManager field of a MainActivity from a Provider. The constructor, or
 * create, stores the provider. Each injectMembers call then asks that provider for a value and
 * passes it on to the static injectSharedPreferencesManager.
 */
package io.selrivan.mirsalonovandroidpartner;

import dagger.MembersInjector;

import io.selrivan.core.prefs.SharedPreferencesManager;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;

  public MainActivity_MembersInjector(
      Provider<SharedPreferencesManager> sharedPreferencesManagerProvider) {
    this.sharedPreferencesManagerProvider = sharedPreferencesManagerProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<SharedPreferencesManager> sharedPreferencesManagerProvider) {
    return new MainActivity_MembersInjector(sharedPreferencesManagerProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    injectSharedPreferencesManager(instance, sharedPreferencesManagerProvider.get());
  }

  // Assigns the field directly from another class, so MainActivity's field must not be private.
  // The argument is stored as given, null included, and can be called with a ready instance
  // without any provider.
  public static void injectSharedPreferencesManager(MainActivity instance,
      SharedPreferencesManager sharedPreferencesManager) {
    instance.sharedPreferencesManager = sharedPreferencesManager;
  }
}
