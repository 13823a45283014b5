package io.selrivan.mirsalonovandroidpartner;

/**
 * Hilt calls this to fill the injected fields of the App it has created.
 */
public interface App_GeneratedInjector {
  /**
   * Called from Hilt_App.hiltInternalInject, at most once per App instance.
   */
  void injectApp(App app);
}
