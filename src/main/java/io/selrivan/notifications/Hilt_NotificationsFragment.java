package io.selrivan.notifications;

import android.content.Context;

import androidx.annotation.CallSuper;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import io.selrivan.mirsalonovandroidpartner.DaggerApp_HiltComponents_SingletonC;

/**
 * Base of NotificationsFragment: injects the fragment when it attaches, and makes the application's
 * component the default ViewModel factory, so NotificationsViewModel (a @HiltViewModel) comes from
 * there. There are no fragment-scoped bindings, so the fragment uses the singleton component.
 */
public abstract class Hilt_NotificationsFragment extends Fragment implements GeneratedComponentManager<Object> {
  /**
   * Keeps injection to once per instance, even when onAttach runs again on re-attach.
   */
  private boolean injected = false;

  Hilt_NotificationsFragment() {
    super();
  }

  @CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Runs in onAttach, so injected fields are ready by onCreate. Subclasses overriding onAttach
    // must call super.
    inject();
  }

  @Override
  public final Object generatedComponent() {
    // requireActivity throws before attach, so the component is reachable only while attached.
    return ((GeneratedComponentManager<?>) requireActivity().getApplication()).generatedComponent();
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      // Safe because NotificationsFragment is the only subclass.
      ((NotificationsFragment_GeneratedInjector) generatedComponent()).injectNotificationsFragment(UnsafeCasts.<NotificationsFragment>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // viewModels() without a factory argument uses this, so NotificationsViewModel gets its
    // factory here.
    return ((DaggerApp_HiltComponents_SingletonC) generatedComponent()).viewModelFactory(super.getDefaultViewModelProviderFactory());
  }
}
