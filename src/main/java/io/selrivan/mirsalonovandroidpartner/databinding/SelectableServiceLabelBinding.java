/*
 * Abstract base for a label row in the service selection list. It exposes the single text view and
 * holds the bound Label, whose setter a subclass implements. Static inflate and bind factories
 * create or attach a binding for R.layout.selectable_service_label. The overloads without a
 * component pass DataBindingUtil's default component on to the deprecated overloads.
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
import io.selrivan.mirsalonovandroidpartner.journal.selectServices.Label;

public abstract class SelectableServiceLabelBinding extends ViewDataBinding {
  @NonNull
  public final TextView allLabel;

  /**
   * Holds the value last passed to setLabel, and is null until then. getLabel returns it
   * unchanged.
   */
  @Bindable
  protected Label mLabel;

  /**
   * The subclass passes its observed-field count and the text view cast from its bindings array.
   */
  protected SelectableServiceLabelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView allLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.allLabel = allLabel;
  }

  public abstract void setLabel(@Nullable Label label);

  @Nullable
  public Label getLabel() {
    return mLabel;
  }

  @NonNull
  public static SelectableServiceLabelBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only supplies layout parameters and the row is not
    // attached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SelectableServiceLabelBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SelectableServiceLabelBinding>inflateInternal(inflater, R.layout.selectable_service_label, root, attachToRoot, component);
  }

  @NonNull
  public static SelectableServiceLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SelectableServiceLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SelectableServiceLabelBinding>inflateInternal(inflater, R.layout.selectable_service_label, null, false, component);
  }

  @NonNull
  public static SelectableServiceLabelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SelectableServiceLabelBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a layout inflated from R.layout.selectable_service_label; the
    // result is cast to this type.
    return (SelectableServiceLabelBinding)bind(component, view, R.layout.selectable_service_label);
  }
}
