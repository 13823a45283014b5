/*
 * Holds the four views of the fragment_choose_master layout: a root LinearLayout, a RecyclerView
 * and two TextViews. It offers the same inflate and bind entry points as the other binding
 * classes, and all of them resolve to R.layout.fragment_choose_master. It declares no bindable
 * variables, so callers fill the views directly through the public fields.
 */
package io.selrivan.mirsalonovandroidpartner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import io.selrivan.mirsalonovandroidpartner.R;

public abstract class FragmentChooseMasterBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView submit;

  @NonNull
  public final TextView title;

  /**
   * The parameters follow the alphabetical order of the field names, so the subclass passes its
   * mapped array as indices 0, 2, 3 and 1 to fit this order.
   */
  protected FragmentChooseMasterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout mainLayout, RecyclerView recyclerView, TextView submit, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mainLayout = mainLayout;
    this.recyclerView = recyclerView;
    this.submit = submit;
    this.title = title;
  }

  @NonNull
  public static FragmentChooseMasterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChooseMasterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot follows LayoutInflater rules: with true the inflated view is added to root, and
    // with false root only supplies layout parameters.
    return ViewDataBinding.<FragmentChooseMasterBinding>inflateInternal(inflater, R.layout.fragment_choose_master, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentChooseMasterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChooseMasterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentChooseMasterBinding>inflateInternal(inflater, R.layout.fragment_choose_master, null, false, component);
  }

  public static FragmentChooseMasterBinding bind(@NonNull View view) {
    // Returns the binding for a view inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentChooseMasterBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentChooseMasterBinding)bind(component, view, R.layout.fragment_choose_master);
  }
}
