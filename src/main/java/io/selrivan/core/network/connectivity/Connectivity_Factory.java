/*
 * Supplies Connectivity instances for Dagger, building each one in get() from whatever the held
 * ConnectivityProvider provider returns at that moment.
 */
package io.selrivan.core.network.connectivity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Connectivity_Factory implements Factory<Connectivity> {
  private final Provider<ConnectivityProvider> connectivityProvider;

  public Connectivity_Factory(Provider<ConnectivityProvider> connectivityProvider) {
    this.connectivityProvider = connectivityProvider;
  }

  @Override
  public Connectivity get() {
    // A new Connectivity is built on each call, with a fresh lookup of the provider, so this
    // factory itself keeps no instance.
    return newInstance(connectivityProvider.get());
  }

  public static Connectivity_Factory create(Provider<ConnectivityProvider> connectivityProvider) {
    return new Connectivity_Factory(connectivityProvider);
  }

  public static Connectivity newInstance(ConnectivityProvider connectivityProvider) {
    return new Connectivity(connectivityProvider);
  }
}
