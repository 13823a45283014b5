/*
 * Exposes the views of the settings_reservation_list_item layout as typed fields and holds two
 * bindable variables, a ReservationListItem and a SettingsFragmentV2.CheckListener. An instance
 * comes from an inflate overload, which builds a new view tree, or from bind on a view already
 * inflated from that layout. The setters are abstract; SettingsReservationListItemBindingImpl
 * stores each value in the protected field the matching getter returns and schedules the view
 * update.
 */
package io.selrivan.mirsalonovandroidpartner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.selrivan.mirsalonovandroidpartner.R;
import io.selrivan.mirsalonovandroidpartner.settings.ReservationListItem;
import io.selrivan.mirsalonovandroidpartner.settings.SettingsFragmentV2;

public abstract class SettingsReservationListItemBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView title;

  /**
   * Last reservation item set; its checked flag and title feed checkBox and title, and
   * getReservationItem returns null until a set happens.
   */
  @Bindable
  protected ReservationListItem mReservationItem;

  /**
   * Last check listener set; it is read only when checkBox is clicked, not during binding.
   */
  @Bindable
  protected SettingsFragmentV2.CheckListener mCheckListener;

  protected SettingsReservationListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckBox checkBox, ConstraintLayout container, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.container = container;
    this.title = title;
  }

  public abstract void setReservationItem(@Nullable ReservationListItem reservationItem);

  @Nullable
  public ReservationListItem getReservationItem() {
    return mReservationItem;
  }

  public abstract void setCheckListener(@Nullable SettingsFragmentV2.CheckListener checkListener);

  @Nullable
  public SettingsFragmentV2.CheckListener getCheckListener() {
    return mCheckListener;
  }

  @NonNull
  public static SettingsReservationListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingsReservationListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only lends layout parameters and the caller adds the returned
    // root view later; root may also be null.
    return ViewDataBinding.<SettingsReservationListItemBinding>inflateInternal(inflater, R.layout.settings_reservation_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static SettingsReservationListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingsReservationListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and unattached, so getRoot() must be placed into a hierarchy by the
    // caller.
    return ViewDataBinding.<SettingsReservationListItemBinding>inflateInternal(inflater, R.layout.settings_reservation_list_item, null, false, component);
  }

  public static SettingsReservationListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SettingsReservationListItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes view is the root of a settings_reservation_list_item tree.
    return (SettingsReservationListItemBinding)bind(component, view, R.layout.settings_reservation_list_item);
  }
}
