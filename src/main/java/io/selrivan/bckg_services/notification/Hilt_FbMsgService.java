package io.selrivan.bckg_services.notification;

import androidx.annotation.CallSuper;

import com.google.firebase.messaging.FirebaseMessagingService;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of FbMsgService: injects the service in onCreate, before any message or token reaches it.
 * There are no service-scoped bindings, so the service uses the application's singleton component.
 */
public abstract class Hilt_FbMsgService extends FirebaseMessagingService implements GeneratedComponentManager<Object> {
  private boolean injected = false;

  @CallSuper
  @Override
  public void onCreate() {
    // Runs before super.onCreate, so the injected fields are set before the messaging service
    // handles anything.
    inject();
    super.onCreate();
  }

  @Override
  public final Object generatedComponent() {
    // The application must implement GeneratedComponentManager, or this cast throws.
    return ((GeneratedComponentManager<?>) getApplication()).generatedComponent();
  }

  protected void inject() {
    // A subclass may call inject again; the flag keeps the members from being injected twice.
    if (!injected) {
      injected = true;
      // Safe because FbMsgService is the only subclass.
      ((FbMsgService_GeneratedInjector) generatedComponent()).injectFbMsgService(UnsafeCasts.<FbMsgService>unsafeCast(this));
    }
  }
}
