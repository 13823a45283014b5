package io.selrivan.core.prefs;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a SharedPreferencesManager on the application context. Nothing is cached here; the
 * component wraps this factory to keep the one instance its @Singleton asks for.
 */
public final class SharedPreferencesManager_Factory implements Factory<SharedPreferencesManager> {
  private final Provider<Context> contextProvider;

  public SharedPreferencesManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferencesManager get() {
    // Builds a new instance on every call; getting a single instance is left to the scoped
    // binding.
    return newInstance(contextProvider.get());
  }

  public static SharedPreferencesManager_Factory create(Provider<Context> contextProvider) {
    return new SharedPreferencesManager_Factory(contextProvider);
  }

  /**
   * Direct construction, for the component to call without going through a provider.
   */
  public static SharedPreferencesManager newInstance(Context context) {
    return new SharedPreferencesManager(context);
  }
}
