/*
 * Base data-binding class for one notification row, exposing the body, icon, time and title views
 * and one Notification variable. The inflate and bind overloads without a component pass
 * DataBindingUtil's default component to the deprecated overloads. Those create the concrete
 * ItemNotificationReservationBindingImpl through the data binding runtime. The concrete subclass
 * supplies setNotification and fills the views from the stored Notification.
 */
package io.selrivan.notifications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.selrivan.core.model.Notification;
import io.selrivan.notifications.R;

public abstract class ItemNotificationReservationBinding extends ViewDataBinding {
  @NonNull
  public final TextView body;

  @NonNull
  public final View icon;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  /**
   * Set only through setNotification in the subclass; getNotification returns it as is, possibly
   * null.
   */
  @Bindable
  protected Notification mNotification;

  protected ItemNotificationReservationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView body, View icon, TextView time, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.body = body;
    this.icon = icon;
    this.time = time;
    this.title = title;
  }

  public abstract void setNotification(@Nullable Notification notification);

  @Nullable
  public Notification getNotification() {
    return mNotification;
  }

  @NonNull
  public static ItemNotificationReservationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component stands in for an explicit one, so every route ends at inflateInternal
    // with this row's layout id.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNotificationReservationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemNotificationReservationBinding>inflateInternal(inflater, R.layout.item_notification_reservation, root, attachToRoot, component);
  }

  @NonNull
  public static ItemNotificationReservationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNotificationReservationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false returns the row unattached, for callers such as list
    // adapters that add it themselves.
    return ViewDataBinding.<ItemNotificationReservationBinding>inflateInternal(inflater, R.layout.item_notification_reservation, null, false, component);
  }

  @NonNull
  public static ItemNotificationReservationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemNotificationReservationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Resolution goes through the registered mappers, where DataBinderMapperImpl checks that the
    // view's tag is "layout/item_notification_reservation_0" and builds the Impl.
    return (ItemNotificationReservationBinding)bind(component, view, R.layout.item_notification_reservation);
  }
}
