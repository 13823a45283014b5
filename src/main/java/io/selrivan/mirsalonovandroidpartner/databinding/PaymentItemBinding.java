/*
 * Binds the payment_item layout to a single Payment. It exposes the three TextViews that have ids
 * (client, prepaymentTitle, sumOfPaymentTitle), keeps the bound Payment in mPayment and offers
 * static ways to create the binding. The inflate and bind overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to their deprecated counterparts, which do the work with
 * R.layout.payment_item. setPayment is abstract; the concrete subclass stores the value and
 * schedules the rebind.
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
import io.selrivan.mirsalonovandroidpartner.journal.reservation.Payment;

public abstract class PaymentItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView client;

  @NonNull
  public final TextView prepaymentTitle;

  @NonNull
  public final TextView sumOfPaymentTitle;

  /**
   * Written only through setPayment in the subclass; getPayment returns it unchanged, so it is
   * null until a Payment is set.
   */
  @Bindable
  protected Payment mPayment;

  protected PaymentItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView client, TextView prepaymentTitle, TextView sumOfPaymentTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.client = client;
    this.prepaymentTitle = prepaymentTitle;
    this.sumOfPaymentTitle = sumOfPaymentTitle;
  }

  public abstract void setPayment(@Nullable Payment payment);

  @Nullable
  public Payment getPayment() {
    return mPayment;
  }

  @NonNull
  public static PaymentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PaymentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters and the inflated view is
    // not added to it.
    return ViewDataBinding.<PaymentItemBinding>inflateInternal(inflater, R.layout.payment_item, root, attachToRoot, component);
  }

  @NonNull
  public static PaymentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PaymentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent the returned root view is detached and has no parent layout parameters.
    return ViewDataBinding.<PaymentItemBinding>inflateInternal(inflater, R.layout.payment_item, null, false, component);
  }

  @NonNull
  public static PaymentItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PaymentItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated payment_item layout for this cast to apply.
    return (PaymentItemBinding)bind(component, view, R.layout.payment_item);
  }
}
