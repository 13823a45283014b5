/*
 * Supplies the app version name from AppModule through one shared factory instance held in a
 * nested class; the static method throws a NullPointerException if the module returns null, so
 * get() never yields null.
 */
package io.selrivan.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideAppVersionNameFactory implements Factory<String> {
  @Override
  public String get() {
    return provideAppVersionName();
  }

  public static AppModule_ProvideAppVersionNameFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provideAppVersionName() {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideAppVersionName());
  }

  private static final class InstanceHolder {
    private static final AppModule_ProvideAppVersionNameFactory INSTANCE = new AppModule_ProvideAppVersionNameFactory();
  }
}
