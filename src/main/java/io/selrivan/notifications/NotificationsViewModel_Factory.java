/*
 * Builds NotificationsViewModel instances for Dagger from two providers, one for
 * NotificationsService and one for SharedPreferencesManager. get pulls a fresh value from each
 * provider and hands them to newInstance, which calls the constructor directly.
 */
package io.selrivan.notifications;

import dagger.internal.Factory;

import io.selrivan.core.prefs.SharedPreferencesManager;

import javax.inject.Provider;

public final class NotificationsViewModel_Factory implements Factory<NotificationsViewModel> {
  private final Provider<NotificationsService> serviceProvider;

  private final Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;

  public NotificationsViewModel_Factory(Provider<NotificationsService> serviceProvider,
      Provider<SharedPreferencesManager> sharedPreferencesManagerProvider) {
    this.serviceProvider = serviceProvider;
    this.sharedPreferencesManagerProvider = sharedPreferencesManagerProvider;
  }

  @Override
  public NotificationsViewModel get() {
    // Both providers are read on every call, so each get returns a new view model built from
    // whatever the providers give at that moment.
    return newInstance(serviceProvider.get(), sharedPreferencesManagerProvider.get());
  }

  public static NotificationsViewModel_Factory create(
      Provider<NotificationsService> serviceProvider,
      Provider<SharedPreferencesManager> sharedPreferencesManagerProvider) {
    return new NotificationsViewModel_Factory(serviceProvider, sharedPreferencesManagerProvider);
  }

  /**
   * Lets callers that already hold the dependencies build the view model without providers.
   */
  public static NotificationsViewModel newInstance(NotificationsService service,
      SharedPreferencesManager sharedPreferencesManager) {
    return new NotificationsViewModel(service, sharedPreferencesManager);
  }
}
