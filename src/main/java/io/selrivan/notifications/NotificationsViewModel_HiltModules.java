/*
 * Registers NotificationsViewModel with Hilt's view model machinery through two Dagger modules.
 * BindsModule puts the view model into a map keyed by its class name, and KeyModule adds the same
 * name to a set, so the lookup key and the set entry must match.
 */
package io.selrivan.notifications;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class NotificationsViewModel_HiltModules {
  private NotificationsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The string key must equal the one returned by KeyModule.provide, or the view model cannot be
     * found by name.
     */
    @Binds
    @IntoMap
    @StringKey("io.selrivan.notifications.NotificationsViewModel")
    public abstract ViewModel binds(NotificationsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "io.selrivan.notifications.NotificationsViewModel";
    }
  }
}
