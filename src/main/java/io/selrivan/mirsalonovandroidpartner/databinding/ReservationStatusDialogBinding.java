/*
 * Holds references to the views of the reservation status dialog: four status rows (awaiting, not
 * served, confirmed, served), each with a container, icon and text, plus a client status label, a
 * close button and a save control. It also keeps two bindable values, the current
 * Reservation.Status and a loading flag, which a concrete subclass pushes into those views.
 * Instances come from the inflate and bind overloads, and all of them resolve through
 * R.layout.reservation_status_dialog.
 */
package io.selrivan.mirsalonovandroidpartner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.selrivan.mirsalonovandroidpartner.R;
import io.selrivan.model.Reservation;

public abstract class ReservationStatusDialogBinding extends ViewDataBinding {
  /**
   * Starts as null until setStatus is called; getStatus returns this field as it stands.
   */
  @Bindable
  protected Reservation.Status mStatus;

  /**
   * Defaults to false, so getIsLoading reports not loading until a setter stores true.
   */
  @Bindable
  protected boolean mIsLoading;

  public final LinearLayout awaitingContainer;

  public final ImageView awaitingIcon;

  public final TextView awaitingText;

  public final TextView clientStatus;

  public final ImageView closeBtn;

  public final LinearLayout confirmedContainer;

  public final ImageView confirmedIcon;

  public final TextView confirmedText;

  public final LinearLayout notServedContainer;

  public final ImageView notServedIcon;

  public final TextView notServedText;

  public final LinearLayout sampleDialogContainer;

  public final CardView sampleReservationStatusDialog;

  public final TextView save;

  public final LinearLayout servedContainer;

  public final ImageView servedIcon;

  public final TextView servedIconText;

  /**
   * Views are assigned to the fields with the same names in parameter order, so swapping two
   * arguments of the same widget type would compile but bind the wrong view.
   */
  protected ReservationStatusDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout awaitingContainer, ImageView awaitingIcon,
      TextView awaitingText, TextView clientStatus, ImageView closeBtn,
      LinearLayout confirmedContainer, ImageView confirmedIcon, TextView confirmedText,
      LinearLayout notServedContainer, ImageView notServedIcon, TextView notServedText,
      LinearLayout sampleDialogContainer, CardView sampleReservationStatusDialog, TextView save,
      LinearLayout servedContainer, ImageView servedIcon, TextView servedIconText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.awaitingContainer = awaitingContainer;
    this.awaitingIcon = awaitingIcon;
    this.awaitingText = awaitingText;
    this.clientStatus = clientStatus;
    this.closeBtn = closeBtn;
    this.confirmedContainer = confirmedContainer;
    this.confirmedIcon = confirmedIcon;
    this.confirmedText = confirmedText;
    this.notServedContainer = notServedContainer;
    this.notServedIcon = notServedIcon;
    this.notServedText = notServedText;
    this.sampleDialogContainer = sampleDialogContainer;
    this.sampleReservationStatusDialog = sampleReservationStatusDialog;
    this.save = save;
    this.servedContainer = servedContainer;
    this.servedIcon = servedIcon;
    this.servedIconText = servedIconText;
  }

  /**
   * Subclasses implement this to store the status and schedule the view update; the getter only
   * reads the field.
   */
  public abstract void setStatus(Reservation.Status status);

  public Reservation.Status getStatus() {
    return mStatus;
  }

  public abstract void setIsLoading(boolean isLoading);

  public boolean getIsLoading() {
    return mIsLoading;
  }

  /**
   * Delegates to the four-argument form using the default binding component.
   */
  @NonNull
  public static ReservationStatusDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component argument is passed through unchanged to inflateInternal.
   */
  @Deprecated
  @NonNull
  public static ReservationStatusDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ReservationStatusDialogBinding>inflateInternal(inflater, R.layout.reservation_status_dialog, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent and without attaching, so the caller must add the returned root view
   * to a container itself.
   */
  @NonNull
  public static ReservationStatusDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ReservationStatusDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ReservationStatusDialogBinding>inflateInternal(inflater, R.layout.reservation_status_dialog, null, false, component);
  }

  /**
   * Builds the binding over an existing dialog view using the default component.
   */
  public static ReservationStatusDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the result of the lookup by layout id; a view inflated from another layout makes the
   * cast fail.
   */
  @Deprecated
  public static ReservationStatusDialogBinding bind(@NonNull View view, @Nullable Object component) {
    return (ReservationStatusDialogBinding)bind(component, view, R.layout.reservation_status_dialog);
  }
}
