/*
 * Holds direct references to the views of the fragment_express_reservation layout, each typed as
 * its widget there: text views, image buttons, a card view, a recycler, guidelines and plain
 * views. One bindable ExpressReservationViewModel can be attached. Its setter is abstract, so the
 * concrete subclass decides how the model is stored and rebound, and getViewModel returns whatever
 * that setter wrote into mViewModel. The inflate overloads all resolve to
 * ViewDataBinding.inflateInternal with R.layout.fragment_express_reservation, and bind attaches to
 * a view already inflated from that layout.
 */
package io.selrivan.mirsalonovandroidpartner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import io.selrivan.mirsalonovandroidpartner.R;
import io.selrivan.mirsalonovandroidpartner.journal.reservation.viewModels.ExpressReservationViewModel;

public abstract class FragmentExpressReservationBinding extends ViewDataBinding {
  @NonNull
  public final TextView awaitingStatus;

  @NonNull
  public final ImageButton callButton;

  @NonNull
  public final TextView commentEditText;

  @NonNull
  public final TextView commentLabel;

  @NonNull
  public final TextView dateLabel;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final CardView deleteReservationBtn;

  /**
   * Typed as a plain View, so only base View methods are available; serviceDivider, spaceCallBtn
   * and spaceWhatsAppBtn have the same type.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView durationLabel;

  /**
   * Held as a TextView, as are paymentTypeSpinner and reservationSourcesSpinner.
   */
  @NonNull
  public final TextView durationSpinner;

  /**
   * A Guideline only positions other views and draws nothing; left, right, top and
   * timeStartPosition are all of this type.
   */
  @NonNull
  public final Guideline left;

  @NonNull
  public final TextView nameEditText;

  @NonNull
  public final TextView notServedStatus;

  @NonNull
  public final TextView paymentTypeLabel;

  @NonNull
  public final TextView paymentTypeSpinner;

  @NonNull
  public final TextView phoneEditText;

  @NonNull
  public final ConstraintLayout reservationPage;

  @NonNull
  public final RecyclerView reservationRecycler;

  @NonNull
  public final TextView reservationSourcesSpinner;

  @NonNull
  public final Guideline right;

  @NonNull
  public final TextView servedStatus;

  @NonNull
  public final View serviceDivider;

  @NonNull
  public final TextView serviceTitle;

  @NonNull
  public final TextView sourceLabel;

  @NonNull
  public final View spaceCallBtn;

  @NonNull
  public final View spaceWhatsAppBtn;

  @NonNull
  public final LinearLayout statusLayout;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView timeLabel;

  @NonNull
  public final Guideline timeStartPosition;

  @NonNull
  public final TextView timeTextView;

  @NonNull
  public final Guideline top;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final ImageButton writeToWhatsApp;

  /**
   * Written only through the subclass's setViewModel, and null until a view model has been
   * attached.
   */
  @Bindable
  protected ExpressReservationViewModel mViewModel;

  /**
   * Takes the 35 views in the alphabetical order of their field names. Most of them are TextViews,
   * so two swapped arguments would still compile but would bind each field to the other view.
   */
  protected FragmentExpressReservationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView awaitingStatus, ImageButton callButton,
      TextView commentEditText, TextView commentLabel, TextView dateLabel, TextView dateTextView,
      CardView deleteReservationBtn, View divider, TextView durationLabel, TextView durationSpinner,
      Guideline left, TextView nameEditText, TextView notServedStatus, TextView paymentTypeLabel,
      TextView paymentTypeSpinner, TextView phoneEditText, ConstraintLayout reservationPage,
      RecyclerView reservationRecycler, TextView reservationSourcesSpinner, Guideline right,
      TextView servedStatus, View serviceDivider, TextView serviceTitle, TextView sourceLabel,
      View spaceCallBtn, View spaceWhatsAppBtn, LinearLayout statusLayout, TextView textView3,
      TextView timeLabel, Guideline timeStartPosition, TextView timeTextView, Guideline top,
      TextView tvName, TextView tvPhone, ImageButton writeToWhatsApp) {
    super(_bindingComponent, _root, _localFieldCount);
    // Each field is assigned once here and is final, so the references stay the same for the life
    // of the binding.
    this.awaitingStatus = awaitingStatus;
    this.callButton = callButton;
    this.commentEditText = commentEditText;
    this.commentLabel = commentLabel;
    this.dateLabel = dateLabel;
    this.dateTextView = dateTextView;
    this.deleteReservationBtn = deleteReservationBtn;
    this.divider = divider;
    this.durationLabel = durationLabel;
    this.durationSpinner = durationSpinner;
    this.left = left;
    this.nameEditText = nameEditText;
    this.notServedStatus = notServedStatus;
    this.paymentTypeLabel = paymentTypeLabel;
    this.paymentTypeSpinner = paymentTypeSpinner;
    this.phoneEditText = phoneEditText;
    this.reservationPage = reservationPage;
    this.reservationRecycler = reservationRecycler;
    this.reservationSourcesSpinner = reservationSourcesSpinner;
    this.right = right;
    this.servedStatus = servedStatus;
    this.serviceDivider = serviceDivider;
    this.serviceTitle = serviceTitle;
    this.sourceLabel = sourceLabel;
    this.spaceCallBtn = spaceCallBtn;
    this.spaceWhatsAppBtn = spaceWhatsAppBtn;
    this.statusLayout = statusLayout;
    this.textView3 = textView3;
    this.timeLabel = timeLabel;
    this.timeStartPosition = timeStartPosition;
    this.timeTextView = timeTextView;
    this.top = top;
    this.tvName = tvName;
    this.tvPhone = tvPhone;
    this.writeToWhatsApp = writeToWhatsApp;
  }

  /**
   * Implementations must assign mViewModel; otherwise getViewModel keeps returning the old value
   * or null.
   */
  public abstract void setViewModel(@Nullable ExpressReservationViewModel viewModel);

  @Nullable
  public ExpressReservationViewModel getViewModel() {
    // Returns the stored field directly, without forcing pending bindings to run.
    return mViewModel;
  }

  @NonNull
  public static FragmentExpressReservationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default DataBindingComponent, which stays null unless one was registered
    // through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentExpressReservationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component argument is handed to inflateInternal unchanged, while root and attachToRoot
    // keep their usual LayoutInflater meaning.
    return ViewDataBinding.<FragmentExpressReservationBinding>inflateInternal(inflater, R.layout.fragment_express_reservation, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentExpressReservationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentExpressReservationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the view is created detached and no layout parameters are applied
    // until it is added somewhere.
    return ViewDataBinding.<FragmentExpressReservationBinding>inflateInternal(inflater, R.layout.fragment_express_reservation, null, false, component);
  }

  public static FragmentExpressReservationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentExpressReservationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view was inflated from this layout.
    return (FragmentExpressReservationBinding)bind(component, view, R.layout.fragment_express_reservation);
  }
}
