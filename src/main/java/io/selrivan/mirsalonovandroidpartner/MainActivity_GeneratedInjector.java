/*
 * Declares a single method that receives a MainActivity instance for injection.
 */
package io.selrivan.mirsalonovandroidpartner;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
