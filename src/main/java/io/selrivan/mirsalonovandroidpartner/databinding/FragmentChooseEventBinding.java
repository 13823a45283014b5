/*
 * Exposes the two clickable text views of the fragment_choose_event layout and two bindable
 * variables: an EventTypeActions handler and the ChooseEventTypeBottomSheet it acts on. Every
 * inflate overload ends in ViewDataBinding.inflateInternal with that layout id, and bind wraps a
 * view that has already been inflated. The data binding library returns the concrete instance as
 * this type. The setters are abstract, so the subclass must write mEventTypeActions and
 * mBottomSheet for the getters to return them.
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
import io.selrivan.mirsalonovandroidpartner.journal.ChooseEventTypeBottomSheet;
import io.selrivan.mirsalonovandroidpartner.journal.EventTypeActions;

public abstract class FragmentChooseEventBinding extends ViewDataBinding {
  @NonNull
  public final TextView reservationBtn;

  @NonNull
  public final TextView restTimeBtn;

  /**
   * Written by the subclass setter and read at click time, so a value set after the first binding
   * still reaches the handler.
   */
  @Bindable
  protected EventTypeActions mEventTypeActions;

  @Bindable
  protected ChooseEventTypeBottomSheet mBottomSheet;

  /**
   * The two views arrive already located in the inflated tree; _localFieldCount is passed to
   * ViewDataBinding unchanged.
   */
  protected FragmentChooseEventBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView reservationBtn, TextView restTimeBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.reservationBtn = reservationBtn;
    this.restTimeBtn = restTimeBtn;
  }

  public abstract void setEventTypeActions(@Nullable EventTypeActions eventTypeActions);

  @Nullable
  public EventTypeActions getEventTypeActions() {
    return mEventTypeActions;
  }

  public abstract void setBottomSheet(@Nullable ChooseEventTypeBottomSheet bottomSheet);

  @Nullable
  public ChooseEventTypeBottomSheet getBottomSheet() {
    return mBottomSheet;
  }

  @NonNull
  public static FragmentChooseEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default DataBindingComponent, which is null unless one was registered
    // through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChooseEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentChooseEventBinding>inflateInternal(inflater, R.layout.fragment_choose_event, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentChooseEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChooseEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the view is created detached and receives no layout
    // parameters from a parent.
    return ViewDataBinding.<FragmentChooseEventBinding>inflateInternal(inflater, R.layout.fragment_choose_event, null, false, component);
  }

  public static FragmentChooseEventBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentChooseEventBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentChooseEventBinding)bind(component, view, R.layout.fragment_choose_event);
  }
}
