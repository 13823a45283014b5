/*
 * Builds a NetworkInterceptor from the app version code supplied by the injected provider.
 */
package io.selrivan.di;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NetworkInterceptor_Factory implements Factory<NetworkInterceptor> {
  private final Provider<Integer> appVersionCodeProvider;

  public NetworkInterceptor_Factory(Provider<Integer> appVersionCodeProvider) {
    this.appVersionCodeProvider = appVersionCodeProvider;
  }

  @Override
  public NetworkInterceptor get() {
    // The Integer from the provider is unboxed into newInstance's int parameter, so a null value
    // there throws a NullPointerException.
    return newInstance(appVersionCodeProvider.get());
  }

  public static NetworkInterceptor_Factory create(Provider<Integer> appVersionCodeProvider) {
    return new NetworkInterceptor_Factory(appVersionCodeProvider);
  }

  public static NetworkInterceptor newInstance(int appVersionCode) {
    return new NetworkInterceptor(appVersionCode);
  }
}
