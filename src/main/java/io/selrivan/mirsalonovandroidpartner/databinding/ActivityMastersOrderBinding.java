/*
 * Gives typed access to the views of the activity_masters_order layout: an AppBarLayout, a
 * Toolbar, several TextViews, an ImageView, a ConstraintLayout and a RecyclerView, with no
 * data-binding variables. The inflate overloads create the tree and bind attaches to an existing
 * one. Both paths end in ViewDataBinding, using either a caller-supplied component or
 * DataBindingUtil.getDefaultComponent().
 */
package io.selrivan.mirsalonovandroidpartner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import io.selrivan.mirsalonovandroidpartner.R;

public abstract class ActivityMastersOrderBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final TextView mainTV;

  @NonNull
  public final ConstraintLayout mastersCountLayout;

  /**
   * A RecyclerView shows nothing until code sets a layout manager and an adapter on it, and this
   * binding sets neither.
   */
  @NonNull
  public final RecyclerView mastersRV;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvMastersCount;

  protected ActivityMastersOrderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull AppBarLayout appBarLayout, @NonNull ImageView imageView6, @NonNull TextView mainTV,
      @NonNull ConstraintLayout mastersCountLayout, @NonNull RecyclerView mastersRV,
      @NonNull TextView title, @NonNull Toolbar toolbar, @NonNull TextView tvMastersCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.imageView6 = imageView6;
    this.mainTV = mainTV;
    this.mastersCountLayout = mastersCountLayout;
    this.mastersRV = mastersRV;
    this.title = title;
    this.toolbar = toolbar;
    this.tvMastersCount = tvMastersCount;
  }

  @NonNull
  public static ActivityMastersOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null; when it is given and attachToRoot is false, it only supplies layout
    // parameters for the inflated top view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMastersOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_masters_order, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMastersOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMastersOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, so the caller must add getRoot() to a
    // hierarchy itself.
    return ViewDataBinding.<ActivityMastersOrderBinding>inflateInternal(inflater, R.layout.activity_masters_order, null, false, component);
  }

  public static ActivityMastersOrderBinding bind(@NonNull View view) {
    // Reuses the views under an already inflated activity_masters_order tree instead of creating
    // new ones.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMastersOrderBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityMastersOrderBinding)bind(component, view, R.layout.activity_masters_order);
  }
}
