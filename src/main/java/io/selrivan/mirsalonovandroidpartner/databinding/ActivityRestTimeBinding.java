/*
 * Holds typed references to the views of the activity_rest_time layout and the RestTimeViewModel
 * bound to it, and offers the static entry points that create such a binding. Each inflate
 * overload turns the layout into views through ViewDataBinding.inflateInternal, and each bind
 * overload wraps a view that is already inflated. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() on to the ones that take it. A subclass supplies the
 * concrete views to the constructor, which stores them in the final fields, and implements
 * setViewModel.
 */
package io.selrivan.mirsalonovandroidpartner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.selrivan.mirsalonovandroidpartner.journal.rest_time.RestTimeViewModel;

/**
 * Every view field is final and non-null, so each of these views must be supplied exactly once, at
 * construction.
 */
public abstract class ActivityRestTimeBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout btnContainer;

  @NonNull
  public final CardView createRestTimeBtn;

  @NonNull
  public final TextView dateLabel;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final CardView deleteRestTimeBtn;

  @NonNull
  public final TextView endTimeLabel;

  @NonNull
  public final TextView endTimeTextView;

  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final Guideline left;

  @NonNull
  public final Spinner masterNameSpinner;

  @NonNull
  public final ConstraintLayout reservationPage;

  @NonNull
  public final Guideline right;

  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final TextView startTimeTextView;

  @NonNull
  public final TextView timeLabel;

  @NonNull
  public final Guideline timeStartPosition;

  @NonNull
  public final Guideline top;

  @NonNull
  public final TextView tvMaster;

  /**
   * Written only through the subclass's setViewModel; it stays null until then, and getViewModel
   * returns it as it is.
   */
  @Bindable
  protected RestTimeViewModel mViewModel;

  /**
   * Each view argument is assigned to the field of the same name; _localFieldCount tells the base
   * class how many observable fields the subclass will register.
   */
  protected ActivityRestTimeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout btnContainer, CardView createRestTimeBtn, TextView dateLabel,
      TextView dateTextView, CardView deleteRestTimeBtn, TextView endTimeLabel,
      TextView endTimeTextView, Guideline guideline4, Guideline left, Spinner masterNameSpinner,
      ConstraintLayout reservationPage, Guideline right, CoordinatorLayout root,
      TextView startTimeTextView, TextView timeLabel, Guideline timeStartPosition, Guideline top,
      TextView tvMaster) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnContainer = btnContainer;
    this.createRestTimeBtn = createRestTimeBtn;
    this.dateLabel = dateLabel;
    this.dateTextView = dateTextView;
    this.deleteRestTimeBtn = deleteRestTimeBtn;
    this.endTimeLabel = endTimeLabel;
    this.endTimeTextView = endTimeTextView;
    this.guideline4 = guideline4;
    this.left = left;
    this.masterNameSpinner = masterNameSpinner;
    this.reservationPage = reservationPage;
    this.right = right;
    this.root = root;
    this.startTimeTextView = startTimeTextView;
    this.timeLabel = timeLabel;
    this.timeStartPosition = timeStartPosition;
    this.top = top;
    this.tvMaster = tvMaster;
  }

  /**
   * getViewModel reads mViewModel, so an implementation must store the model there for the getter
   * to reflect it; null is accepted.
   */
  public abstract void setViewModel(@Nullable RestTimeViewModel viewModel);

  @Nullable
  public RestTimeViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates activity_rest_time with the default binding component; root and attachToRoot keep
   * their LayoutInflater meaning.
   */
  @NonNull
  public static ActivityRestTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRestTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityRestTimeBinding>inflateInternal(inflater, io.selrivan.mirsalonovandroidpartner.R.layout.activity_rest_time, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the returned root view is not attached anywhere.
   */
  @NonNull
  public static ActivityRestTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRestTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityRestTimeBinding>inflateInternal(inflater, io.selrivan.mirsalonovandroidpartner.R.layout.activity_rest_time, null, false, component);
  }

  /**
   * Wraps a view already inflated from activity_rest_time; the cast assumes that view belongs to
   * this layout.
   */
  public static ActivityRestTimeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRestTimeBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityRestTimeBinding)bind(component, view, io.selrivan.mirsalonovandroidpartner.R.layout.activity_rest_time);
  }
}
