package io.selrivan.mirsalonovandroidpartner;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of MainActivity: injects the activity before its onCreate runs (when the context is
 * attached), and makes the application's component the default ViewModel factory, so MainViewModel
 * comes with its injected constructor. There are no activity-scoped bindings, so the activity uses
 * the singleton component.
 */
public abstract class Hilt_MainActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
  private boolean injected = false;

  Hilt_MainActivity() {
    super();
    // The listener fires during the activity's onCreate, before MainActivity's own onCreate code,
    // so the fields are set by then.
    addOnContextAvailableListener(context -> inject());
  }

  @Override
  public final Object generatedComponent() {
    // getApplication() must implement GeneratedComponentManager; otherwise this cast throws
    // ClassCastException.
    return ((GeneratedComponentManager<?>) getApplication()).generatedComponent();
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      // Safe because MainActivity is the only subclass.
      ((MainActivity_GeneratedInjector) generatedComponent()).injectMainActivity(UnsafeCasts.<MainActivity>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the activity's own default factory, so ViewModels outside the component's map are
    // created as before.
    return ((DaggerApp_HiltComponents_SingletonC) generatedComponent()).viewModelFactory(super.getDefaultViewModelProviderFactory());
  }
}
