/*
 * Declares the view references of the work-schedule layout and the static factories that create a
 * binding for it. The inflate overloads inflate R.layout.activity_work_schedule through
 * ViewDataBinding.inflateInternal, and bind attaches a binding to a view that has already been
 * inflated. Each overload without a component argument delegates to one that takes
 * DataBindingUtil.getDefaultComponent(). No variables are declared, so the binding only exposes
 * its seven views.
 */
package io.selrivan.mirsalonovandroidpartner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

import io.selrivan.mirsalonovandroidpartner.R;

public abstract class ActivityWorkScheduleBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final NumberPicker endTime;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final NumberPicker startTime;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final Toolbar toolbar;

  /**
   * A subclass passes in each view already found in the inflated tree; the fields are final, so
   * these references never change after construction.
   */
  protected ActivityWorkScheduleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, NumberPicker endTime, Guideline guideline2, NumberPicker startTime,
      TextView textView7, TextView textView8, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.endTime = endTime;
    this.guideline2 = guideline2;
    this.startTime = startTime;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityWorkScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which is null unless the app has set one through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWorkScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityWorkScheduleBinding>inflateInternal(inflater, R.layout.activity_work_schedule, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWorkScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWorkScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root view to a
    // hierarchy.
    return ViewDataBinding.<ActivityWorkScheduleBinding>inflateInternal(inflater, R.layout.activity_work_schedule, null, false, component);
  }

  public static ActivityWorkScheduleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWorkScheduleBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes the layout id so that a binding matching activity_work_schedule is created for view;
    // the cast expects exactly that.
    return (ActivityWorkScheduleBinding)bind(component, view, R.layout.activity_work_schedule);
  }
}
