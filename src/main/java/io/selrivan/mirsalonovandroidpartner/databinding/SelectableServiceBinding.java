/*
 * Abstract base for the selectable service row. It exposes the row's views as public final fields
 * and holds the two bound values, a Service and a selection flag, whose setters a subclass must
 * implement. Static inflate and bind factories create or attach a binding for
 * R.layout.selectable_service. The overloads without a component pass DataBindingUtil's default
 * component on to the deprecated overloads.
 */
package io.selrivan.mirsalonovandroidpartner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.selrivan.libs.StrikeThroughTextView;
import io.selrivan.mirsalonovandroidpartner.R;
import io.selrivan.model.Service;

public abstract class SelectableServiceBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final StrikeThroughTextView priceText;

  @NonNull
  public final TextView priceTextWithDiscount;

  @NonNull
  public final TextView serviceDuration;

  @NonNull
  public final TextView serviceName;

  /**
   * Holds whatever setService last stored. getService returns it as is, and it is null until set.
   */
  @Bindable
  protected Service mService;

  /**
   * Defaults to false until setIsSelected is called.
   */
  @Bindable
  protected boolean mIsSelected;

  /**
   * _localFieldCount is the number of observed fields the subclass tracks. The subclass supplies
   * the views by casting slots of its bindings array.
   */
  protected SelectableServiceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, ImageView imageView3, StrikeThroughTextView priceText,
      TextView priceTextWithDiscount, TextView serviceDuration, TextView serviceName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.imageView3 = imageView3;
    this.priceText = priceText;
    this.priceTextWithDiscount = priceTextWithDiscount;
    this.serviceDuration = serviceDuration;
    this.serviceName = serviceName;
  }

  public abstract void setService(@Nullable Service Service);

  @Nullable
  public Service getService() {
    return mService;
  }

  public abstract void setIsSelected(boolean IsSelected);

  public boolean getIsSelected() {
    return mIsSelected;
  }

  @NonNull
  public static SelectableServiceBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root is used only for layout parameters and the row is not added
    // to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SelectableServiceBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SelectableServiceBinding>inflateInternal(inflater, R.layout.selectable_service, root, attachToRoot, component);
  }

  @NonNull
  public static SelectableServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SelectableServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated row has no layout parameters from a container until one adds
    // it.
    return ViewDataBinding.<SelectableServiceBinding>inflateInternal(inflater, R.layout.selectable_service, null, false, component);
  }

  @NonNull
  public static SelectableServiceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SelectableServiceBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a layout inflated from R.layout.selectable_service; the result
    // is cast to this type.
    return (SelectableServiceBinding)bind(component, view, R.layout.selectable_service);
  }
}
