/*
 * Exposes the views of the time_picker_dialog layout as typed fields: hourPicker and minutePicker
 * NumberPickers, okButton and cancelButton TextViews, centerGuideLine and textView6. It also holds
 * one bindable Boolean, hideDots. Instances come from the inflate overloads, which build a new
 * view tree, or from bind on a view already inflated from that layout. setHideDots is abstract,
 * and getHideDots returns whatever mHideDots holds.
 */
package io.selrivan.mirsalonovandroidpartner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.selrivan.mirsalonovandroidpartner.R;

public abstract class TimePickerDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final Guideline centerGuideLine;

  @NonNull
  public final NumberPicker hourPicker;

  @NonNull
  public final NumberPicker minutePicker;

  @NonNull
  public final TextView okButton;

  @NonNull
  public final TextView textView6;

  /**
   * A boxed Boolean, so it can be null as well as true or false; getHideDots returns null until
   * something assigns it.
   */
  @Bindable
  protected Boolean mHideDots;

  protected TimePickerDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cancelButton, Guideline centerGuideLine, NumberPicker hourPicker,
      NumberPicker minutePicker, TextView okButton, TextView textView6) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.centerGuideLine = centerGuideLine;
    this.hourPicker = hourPicker;
    this.minutePicker = minutePicker;
    this.okButton = okButton;
    this.textView6 = textView6;
  }

  public abstract void setHideDots(@Nullable Boolean hideDots);

  @Nullable
  public Boolean getHideDots() {
    return mHideDots;
  }

  @NonNull
  public static TimePickerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TimePickerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null; the tree is added to it only when attachToRoot is true, otherwise root
    // only lends layout parameters.
    return ViewDataBinding.<TimePickerDialogBinding>inflateInternal(inflater, R.layout.time_picker_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static TimePickerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TimePickerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and unattached, so the caller must add getRoot() to a window or
    // hierarchy.
    return ViewDataBinding.<TimePickerDialogBinding>inflateInternal(inflater, R.layout.time_picker_dialog, null, false, component);
  }

  public static TimePickerDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TimePickerDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a time_picker_dialog tree.
    return (TimePickerDialogBinding)bind(component, view, R.layout.time_picker_dialog);
  }
}
