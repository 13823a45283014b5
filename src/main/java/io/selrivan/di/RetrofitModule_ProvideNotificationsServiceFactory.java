/*
 * Obtains NotificationsService from RetrofitModule using a RetrofitServiceProvider drawn from the
 * injected provider on every get(); it takes the same path as the device info factory and differs
 * only in the service requested.
 */
package io.selrivan.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.selrivan.notifications.NotificationsService;

import javax.inject.Provider;

public final class RetrofitModule_ProvideNotificationsServiceFactory implements Factory<NotificationsService> {
  private final Provider<RetrofitServiceProvider> retrofitServiceProvider;

  public RetrofitModule_ProvideNotificationsServiceFactory(
      Provider<RetrofitServiceProvider> retrofitServiceProvider) {
    this.retrofitServiceProvider = retrofitServiceProvider;
  }

  @Override
  public NotificationsService get() {
    return provideNotificationsService(retrofitServiceProvider.get());
  }

  public static RetrofitModule_ProvideNotificationsServiceFactory create(
      Provider<RetrofitServiceProvider> retrofitServiceProvider) {
    return new RetrofitModule_ProvideNotificationsServiceFactory(retrofitServiceProvider);
  }

  public static NotificationsService provideNotificationsService(
      RetrofitServiceProvider retrofitServiceProvider) {
    // The null check here stops a null service from reaching any class that injects it.
    return Preconditions.checkNotNullFromProvides(
        RetrofitModule.INSTANCE.provideNotificationsService(retrofitServiceProvider));
  }
}
