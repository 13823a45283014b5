/*
 * Sets the sharedPreferencesManager field of an FbMsgService from a javax.inject Provider,
 * following Dagger's MembersInjector contract. The provider is stored at construction, and each
 * injectMembers call asks it for a value. Whether separate instances share one manager therefore
 * depends on how that provider is bound.
 */
package io.selrivan.bckg_services.notification;

import dagger.MembersInjector;

import io.selrivan.core.prefs.SharedPreferencesManager;

import javax.inject.Provider;

public final class FbMsgService_MembersInjector implements MembersInjector<FbMsgService> {
  private final Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;

  public FbMsgService_MembersInjector(
      Provider<SharedPreferencesManager> sharedPreferencesManagerProvider) {
    this.sharedPreferencesManagerProvider = sharedPreferencesManagerProvider;
  }

  public static MembersInjector<FbMsgService> create(
      Provider<SharedPreferencesManager> sharedPreferencesManagerProvider) {
    return new FbMsgService_MembersInjector(sharedPreferencesManagerProvider);
  }

  @Override
  public void injectMembers(FbMsgService instance) {
    injectSharedPreferencesManager(instance, sharedPreferencesManagerProvider.get());
  }

  /**
   * Writes the field directly, so the field cannot be private. It also lets a caller that already
   * holds a manager inject it without any provider.
   */
  public static void injectSharedPreferencesManager(FbMsgService instance,
      SharedPreferencesManager sharedPreferencesManager) {
    instance.sharedPreferencesManager = sharedPreferencesManager;
  }
}
