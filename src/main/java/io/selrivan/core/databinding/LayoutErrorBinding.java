/*
 * Gives code typed fields for the five views of layout_error, and static ways to get the binding:
 * inflate makes a new view, bind wraps one that exists. The overloads without a component forward
 * to the ones with one, passing DataBindingUtil's default component. The fields are filled by the
 * subclass constructor, which finds the views.
 */
package io.selrivan.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.selrivan.core.R;

/**
 * Data binding base for the overlay shown instead of a screen's content when it is empty or failed
 * to load: picture, title, description, a refresh button and a support link. It declares no
 * variables; setupEverything fills the views directly.
 */
public abstract class LayoutErrorBinding extends ViewDataBinding {
  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView image;

  @NonNull
  public final Button refresh;

  @NonNull
  public final TextView support;

  @NonNull
  public final TextView title;

  /**
   * _localFieldCount is the number of observable fields the subclass watches; the views arrive in
   * this parameter order and are kept as given.
   */
  protected LayoutErrorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView description, ImageView image, Button refresh, TextView support, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.description = description;
    this.image = image;
    this.refresh = refresh;
    this.support = support;
    this.title = title;
  }

  @NonNull
  public static LayoutErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the component set through DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates layout_error and returns the binding made for it; with attachToRoot
    // the new view is added to root.
    return ViewDataBinding.<LayoutErrorBinding>inflateInternal(inflater, R.layout.layout_error, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the returned root is a detached view.
    return ViewDataBinding.<LayoutErrorBinding>inflateInternal(inflater, R.layout.layout_error, null, false, component);
  }

  public static LayoutErrorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutErrorBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from layout_error for this binding to be found.
    return (LayoutErrorBinding)bind(component, view, R.layout.layout_error);
  }
}
