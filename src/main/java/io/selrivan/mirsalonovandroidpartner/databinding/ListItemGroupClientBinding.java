/*
 * Declares the two text views and the client variable of list_item_group_client, along with the
 * static factories that create its binding. The concrete subclass does the actual binding. inflate
 * builds the view tree from the layout and returns its binding, while bind wraps a view that
 * already exists. The overloads without a component pass DataBindingUtil's default component to
 * the deprecated ones.
 */
package io.selrivan.mirsalonovandroidpartner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.selrivan.mirsalonovandroidpartner.R;
import io.selrivan.model.ReservationClient;

/**
 * Binding for list_item_group_client: one client of a group reservation, its name and phone.
 */
public abstract class ListItemGroupClientBinding extends ViewDataBinding {
  @NonNull
  public final TextView clientName;

  @NonNull
  public final TextView clientPhone;

  /**
   * setClient in the subclass writes this field, and getClient and executeBindings read it. It may
   * be null, in which case the name view is bound to null.
   */
  @Bindable
  protected ReservationClient mClient;

  protected ListItemGroupClientBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView clientName, TextView clientPhone) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clientName = clientName;
    this.clientPhone = clientPhone;
  }

  public abstract void setClient(@Nullable ReservationClient client);

  @Nullable
  public ReservationClient getClient() {
    return mClient;
  }

  @NonNull
  public static ListItemGroupClientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated row is added to root. When it is false, root only
    // supplies layout parameters and the caller adds the row itself, as with LayoutInflater.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemGroupClientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemGroupClientBinding>inflateInternal(inflater, R.layout.list_item_group_client, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemGroupClientBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the layout parameters on the row's root are not resolved against any
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemGroupClientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemGroupClientBinding>inflateInternal(inflater, R.layout.list_item_group_client, null, false, component);
  }

  @NonNull
  public static ListItemGroupClientBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemGroupClientBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated list_item_group_client, because the result is cast
    // to this binding type.
    return (ListItemGroupClientBinding)bind(component, view, R.layout.list_item_group_client);
  }
}
