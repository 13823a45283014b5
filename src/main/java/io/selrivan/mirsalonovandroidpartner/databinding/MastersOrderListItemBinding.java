/*
 * Declares the avatar, name and profession views of masters_order_list_item, together with the
 * bindable master and the static factories that produce a binding. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with this layout id, and every bind overload ends in
 * ViewDataBinding.bind. The concrete subclass implements setMaster and the bind pass.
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

import io.selrivan.mirsalonovandroidpartner.R;
import io.selrivan.model.Master;

/**
 * Binding for one row of the masters order list: the master's photo, full name and profession.
 */
public abstract class MastersOrderListItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivAva;

  @NonNull
  public final TextView masterNameTV;

  @NonNull
  public final TextView professionTV;

  /**
   * The master shown in the row. The subclass's setMaster writes it, getMaster returns it, and it
   * may be null.
   */
  @Bindable
  protected Master mMaster;

  protected MastersOrderListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivAva, TextView masterNameTV, TextView professionTV) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAva = ivAva;
    this.masterNameTV = masterNameTV;
    this.professionTV = professionTV;
  }

  /**
   * Setting the master schedules a rebind, so the row shows it on the next frame.
   */
  public abstract void setMaster(@Nullable Master master);

  @Nullable
  public Master getMaster() {
    return mMaster;
  }

  @NonNull
  public static MastersOrderListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the parent only lends its layout parameters and the caller adds the
    // row to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MastersOrderListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MastersOrderListItemBinding>inflateInternal(inflater, R.layout.masters_order_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static MastersOrderListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the layout parameters of the row's root are not resolved against any
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MastersOrderListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MastersOrderListItemBinding>inflateInternal(inflater, R.layout.masters_order_list_item, null, false, component);
  }

  /**
   * Delegates with DataBindingUtil's default component to the deprecated overload below.
   */
  public static MastersOrderListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MastersOrderListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast fails if the view does not come from masters_order_list_item.
    return (MastersOrderListItemBinding)bind(component, view, R.layout.masters_order_list_item);
  }
}
