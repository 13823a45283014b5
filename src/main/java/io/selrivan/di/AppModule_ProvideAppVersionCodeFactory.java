/*
 * Supplies the app version code from AppModule through one shared factory instance; get() boxes
 * the int from the static method, which callers can also use without the factory.
 */
package io.selrivan.di;

import dagger.internal.Factory;

public final class AppModule_ProvideAppVersionCodeFactory implements Factory<Integer> {
  @Override
  public Integer get() {
    return provideAppVersionCode();
  }

  public static AppModule_ProvideAppVersionCodeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static int provideAppVersionCode() {
    return AppModule.INSTANCE.provideAppVersionCode();
  }

  private static final class InstanceHolder {
    private static final AppModule_ProvideAppVersionCodeFactory INSTANCE = new AppModule_ProvideAppVersionCodeFactory();
  }
}
