/*
 * Gives typed access to the views of the activity_reservation layout and carries two bindable
 * variables: a ReservationViewModel and a nullable Boolean isDeleted. Callers inflate the layout
 * through a static inflate method or wrap an existing tree with bind. They then set the variables
 * through the abstract setters that a concrete subclass implements, while the getters return
 * whatever was last stored. The views include text labels and values, input fields from
 * io.selrivan.libs, Spinners, RecyclerViews, CardViews used as buttons, ImageButtons and
 * positioning Guidelines.
 */
package io.selrivan.mirsalonovandroidpartner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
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

import io.selrivan.libs.UnfocusableAutoCompleteTextView;
import io.selrivan.libs.UnfocusableEditText;
import io.selrivan.libs.UnfocusablePhoneAutoCompleteText;
import io.selrivan.mirsalonovandroidpartner.R;
import io.selrivan.mirsalonovandroidpartner.journal.reservation.viewModels.ReservationViewModel;

public abstract class ActivityReservationBinding extends ViewDataBinding {
  @NonNull
  public final TextView addReservationButton;

  @NonNull
  public final TextView authorLabel;

  @NonNull
  public final TextView authorText;

  @NonNull
  public final TextView awaitingStatus;

  @NonNull
  public final TextView blockedClientTv;

  @NonNull
  public final TextView btnGuest;

  @NonNull
  public final TextView btnLast;

  /**
   * callButton, pickContactFromPhone and writeToWhatsApp are ImageButtons, so they show a drawable
   * and take click listeners, with no text of their own.
   */
  @NonNull
  public final ImageButton callButton;

  @NonNull
  public final TextView clientComment;

  @NonNull
  public final TextView clientCommentTextView;

  @NonNull
  public final TextView clientsLabel;

  /**
   * The comment field is also a library Unfocusable type rather than a platform EditText, so code
   * that reads or edits it relies on that class.
   */
  @NonNull
  public final UnfocusableEditText commentEditText;

  @NonNull
  public final TextView commentLabel;

  /**
   * createReservationBtn, deleteReservationBtn and requestPrepayment are CardViews rather than
   * Buttons, so click listeners attach to the card itself and there is no button text to set on
   * them.
   */
  @NonNull
  public final CardView createReservationBtn;

  @NonNull
  public final TextView dateLabel;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final CardView deleteReservationBtn;

  /**
   * divider, divider1, serviceDivider, spaceBetween, spaceCallBtn and spaceWhatsAppBtn are plain
   * Views with no text or input of their own.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final View divider1;

  @NonNull
  public final TextView durationLabel;

  /**
   * Despite its name, this field is a TextView, so it takes setText and click listeners rather
   * than a SpinnerAdapter.
   */
  @NonNull
  public final TextView durationSpinner;

  /**
   * groupClientsList and reservationRecycler render nothing until a layout manager and an adapter
   * are set on them.
   */
  @NonNull
  public final RecyclerView groupClientsList;

  /**
   * left, right, top and timeStartPosition are ConstraintLayout Guidelines that position other
   * views and draw nothing.
   */
  @NonNull
  public final Guideline left;

  @NonNull
  public final TextView masterHasNoServices;

  /**
   * masterNameSpinner, paymentTypeSpinner and reservationSourcesSpinner are real Spinners and show
   * no choices until an adapter is set on them.
   */
  @NonNull
  public final Spinner masterNameSpinner;

  /**
   * The name and phone fields use library types from io.selrivan.libs, not platform EditText. Code
   * that touches them relies on those types.
   */
  @NonNull
  public final UnfocusableAutoCompleteTextView nameEditText;

  @NonNull
  public final TextView notServedStatus;

  @NonNull
  public final TextView paymentTypeLabel;

  @NonNull
  public final Spinner paymentTypeSpinner;

  @NonNull
  public final UnfocusablePhoneAutoCompleteText phoneEditText;

  @NonNull
  public final ImageButton pickContactFromPhone;

  @NonNull
  public final CardView requestPrepayment;

  @NonNull
  public final ConstraintLayout reservationPage;

  @NonNull
  public final RecyclerView reservationRecycler;

  @NonNull
  public final Spinner reservationSourcesSpinner;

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
  public final View spaceBetween;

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
  public final TextView tvMaster;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final ImageButton writeToWhatsApp;

  @Bindable
  protected ReservationViewModel mViewModel;

  /**
   * A boxed Boolean, so it can be null as well as true or false; it stays null until setIsDeleted
   * stores a value.
   */
  @Bindable
  protected Boolean mIsDeleted;

  /**
   * Parameters come in alphabetical order of field name, one per view, so a subclass must pass
   * each mapped view in exactly this order; swapping two views of the same type, such as two
   * TextViews, would still compile.
   */
  protected ActivityReservationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView addReservationButton, TextView authorLabel, TextView authorText,
      TextView awaitingStatus, TextView blockedClientTv, TextView btnGuest, TextView btnLast,
      ImageButton callButton, TextView clientComment, TextView clientCommentTextView,
      TextView clientsLabel, UnfocusableEditText commentEditText, TextView commentLabel,
      CardView createReservationBtn, TextView dateLabel, TextView dateTextView,
      CardView deleteReservationBtn, View divider, View divider1, TextView durationLabel,
      TextView durationSpinner, RecyclerView groupClientsList, Guideline left,
      TextView masterHasNoServices, Spinner masterNameSpinner,
      UnfocusableAutoCompleteTextView nameEditText, TextView notServedStatus,
      TextView paymentTypeLabel, Spinner paymentTypeSpinner,
      UnfocusablePhoneAutoCompleteText phoneEditText, ImageButton pickContactFromPhone,
      CardView requestPrepayment, ConstraintLayout reservationPage,
      RecyclerView reservationRecycler, Spinner reservationSourcesSpinner, Guideline right,
      TextView servedStatus, View serviceDivider, TextView serviceTitle, TextView sourceLabel,
      View spaceBetween, View spaceCallBtn, View spaceWhatsAppBtn, LinearLayout statusLayout,
      TextView textView3, TextView timeLabel, Guideline timeStartPosition, TextView timeTextView,
      Guideline top, TextView tvMaster, TextView tvName, TextView tvPhone,
      ImageButton writeToWhatsApp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addReservationButton = addReservationButton;
    this.authorLabel = authorLabel;
    this.authorText = authorText;
    this.awaitingStatus = awaitingStatus;
    this.blockedClientTv = blockedClientTv;
    this.btnGuest = btnGuest;
    this.btnLast = btnLast;
    this.callButton = callButton;
    this.clientComment = clientComment;
    this.clientCommentTextView = clientCommentTextView;
    this.clientsLabel = clientsLabel;
    this.commentEditText = commentEditText;
    this.commentLabel = commentLabel;
    this.createReservationBtn = createReservationBtn;
    this.dateLabel = dateLabel;
    this.dateTextView = dateTextView;
    this.deleteReservationBtn = deleteReservationBtn;
    this.divider = divider;
    this.divider1 = divider1;
    this.durationLabel = durationLabel;
    this.durationSpinner = durationSpinner;
    this.groupClientsList = groupClientsList;
    this.left = left;
    this.masterHasNoServices = masterHasNoServices;
    this.masterNameSpinner = masterNameSpinner;
    this.nameEditText = nameEditText;
    this.notServedStatus = notServedStatus;
    this.paymentTypeLabel = paymentTypeLabel;
    this.paymentTypeSpinner = paymentTypeSpinner;
    this.phoneEditText = phoneEditText;
    this.pickContactFromPhone = pickContactFromPhone;
    this.requestPrepayment = requestPrepayment;
    this.reservationPage = reservationPage;
    this.reservationRecycler = reservationRecycler;
    this.reservationSourcesSpinner = reservationSourcesSpinner;
    this.right = right;
    this.servedStatus = servedStatus;
    this.serviceDivider = serviceDivider;
    this.serviceTitle = serviceTitle;
    this.sourceLabel = sourceLabel;
    this.spaceBetween = spaceBetween;
    this.spaceCallBtn = spaceCallBtn;
    this.spaceWhatsAppBtn = spaceWhatsAppBtn;
    this.statusLayout = statusLayout;
    this.textView3 = textView3;
    this.timeLabel = timeLabel;
    this.timeStartPosition = timeStartPosition;
    this.timeTextView = timeTextView;
    this.top = top;
    this.tvMaster = tvMaster;
    this.tvName = tvName;
    this.tvPhone = tvPhone;
    this.writeToWhatsApp = writeToWhatsApp;
  }

  /**
   * Abstract, so the concrete subclass decides how a new view model reaches the layout; null is
   * accepted.
   */
  public abstract void setViewModel(@Nullable ReservationViewModel viewModel);

  @Nullable
  public ReservationViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setIsDeleted(@Nullable Boolean isDeleted);

  /**
   * Can return null, so callers that unbox the result to a boolean need a null check first.
   */
  @Nullable
  public Boolean getIsDeleted() {
    return mIsDeleted;
  }

  @NonNull
  public static ActivityReservationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the deprecated overload with the default component, which inflates
    // activity_reservation under root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityReservationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_reservation, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityReservationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityReservationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must place getRoot() into a
    // window or view group.
    return ViewDataBinding.<ActivityReservationBinding>inflateInternal(inflater, R.layout.activity_reservation, null, false, component);
  }

  public static ActivityReservationBinding bind(@NonNull View view) {
    // Wraps an already inflated activity_reservation tree instead of creating new views.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityReservationBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityReservationBinding)bind(component, view, R.layout.activity_reservation);
  }
}
