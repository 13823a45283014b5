/*
 * Binds the prepayment_detail_fragment layout to a PrepaymentDetailViewModel. It exposes
 * errorText, paymentSumTitle, paymentsRecyclerView and paymentsTitle and keeps the view model in
 * mViewModel. The static inflate and bind methods build the binding from the layout or from an
 * existing root view; the forms without a component pass DataBindingUtil.getDefaultComponent() to
 * the deprecated ones. setViewModel is abstract; the subclass stores the model and follows its
 * LiveData.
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
import androidx.recyclerview.widget.RecyclerView;

import io.selrivan.mirsalonovandroidpartner.R;
import io.selrivan.mirsalonovandroidpartner.journal.reservation.viewModels.PrepaymentDetailViewModel;

public abstract class PrepaymentDetailFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView paymentSumTitle;

  /**
   * The subclass sets its contents through PrepaymentDetailFragmentKt.setPayments whenever the
   * payments list is rebound.
   */
  @NonNull
  public final RecyclerView paymentsRecyclerView;

  @NonNull
  public final TextView paymentsTitle;

  /**
   * Null until setViewModel runs; getViewModel only returns this field.
   */
  @Bindable
  protected PrepaymentDetailViewModel mViewModel;

  protected PrepaymentDetailFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView errorText, TextView paymentSumTitle,
      RecyclerView paymentsRecyclerView, TextView paymentsTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.errorText = errorText;
    this.paymentSumTitle = paymentSumTitle;
    this.paymentsRecyclerView = paymentsRecyclerView;
    this.paymentsTitle = paymentsTitle;
  }

  public abstract void setViewModel(@Nullable PrepaymentDetailViewModel viewModel);

  @Nullable
  public PrepaymentDetailViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static PrepaymentDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PrepaymentDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.prepayment_detail_fragment. With attachToRoot true the new
    // view is added to root; otherwise root only supplies layout parameters.
    return ViewDataBinding.<PrepaymentDetailFragmentBinding>inflateInternal(inflater, R.layout.prepayment_detail_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static PrepaymentDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PrepaymentDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the root view comes back detached, without parent layout parameters.
    return ViewDataBinding.<PrepaymentDetailFragmentBinding>inflateInternal(inflater, R.layout.prepayment_detail_fragment, null, false, component);
  }

  @NonNull
  public static PrepaymentDetailFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PrepaymentDetailFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of a prepayment_detail_fragment layout for the cast to apply.
    return (PrepaymentDetailFragmentBinding)bind(component, view, R.layout.prepayment_detail_fragment);
  }
}
