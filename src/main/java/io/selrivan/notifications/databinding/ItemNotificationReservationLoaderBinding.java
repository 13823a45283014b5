/*
 * Base data-binding class for the loader row shown at the end of the notification list, exposing
 * an error text, a get-more button and a progress bar. It declares no bindable variables, so
 * callers drive the three views directly. The default-component overloads delegate to the
 * deprecated ones, which inflate or bind this row's layout through the data binding runtime.
 */
package io.selrivan.notifications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.selrivan.notifications.R;

public abstract class ItemNotificationReservationLoaderBinding extends ViewDataBinding {
  @NonNull
  public final TextView errorTextView;

  @NonNull
  public final TextView getMoreBtn;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * _localFieldCount is passed straight through to ViewDataBinding; the three views are those
   * found in the loader layout.
   */
  protected ItemNotificationReservationLoaderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView errorTextView, TextView getMoreBtn, ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.errorTextView = errorTextView;
    this.getMoreBtn = getMoreBtn;
    this.progressBar = progressBar;
  }

  @NonNull
  public static ItemNotificationReservationLoaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Routes through the default component to inflateInternal with the loader layout id.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNotificationReservationLoaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemNotificationReservationLoaderBinding>inflateInternal(inflater, R.layout.item_notification_reservation_loader, root, attachToRoot, component);
  }

  @NonNull
  public static ItemNotificationReservationLoaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNotificationReservationLoaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and no attachment yield an unattached row for the caller to place.
    return ViewDataBinding.<ItemNotificationReservationLoaderBinding>inflateInternal(inflater, R.layout.item_notification_reservation_loader, null, false, component);
  }

  @NonNull
  public static ItemNotificationReservationLoaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemNotificationReservationLoaderBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Resolution goes through the registered mappers, where DataBinderMapperImpl builds
    // ItemNotificationReservationLoaderBindingImpl only when the tag is
    // "layout/item_notification_reservation_loader_0".
    return (ItemNotificationReservationLoaderBinding)bind(component, view, R.layout.item_notification_reservation_loader);
  }
}
