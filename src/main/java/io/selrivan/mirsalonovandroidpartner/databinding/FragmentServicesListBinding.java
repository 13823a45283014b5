/*
 * Exposes the seven views of the fragment_services_list layout, among them a filter EditText, a
 * RecyclerView, a CardView and two guidelines, together with one bindable
 * ServiceListFragmentViewModel. Setting the view model is left abstract to the subclass, which
 * must store it in mViewModel for getViewModel to see it. The inflate overloads and bind all
 * resolve to R.layout.fragment_services_list through ViewDataBinding.
 */
package io.selrivan.mirsalonovandroidpartner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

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
import io.selrivan.mirsalonovandroidpartner.journal.selectServices.ServiceListFragmentViewModel;

public abstract class FragmentServicesListBinding extends ViewDataBinding {
  /**
   * endBound and startBound are Guidelines, which place other views and render nothing.
   */
  @NonNull
  public final Guideline endBound;

  @NonNull
  public final ConstraintLayout filterSheet;

  @NonNull
  public final CardView finishBtn;

  /**
   * The only editable view in this binding.
   */
  @NonNull
  public final EditText serviceFilter;

  @NonNull
  public final RecyclerView servicesRecyclerView;

  @NonNull
  public final Guideline startBound;

  @NonNull
  public final ImageView topIndicator;

  @Bindable
  protected ServiceListFragmentViewModel mViewModel;

  /**
   * The parameters run in the alphabetical order of the field names, and each is stored once in a
   * final field.
   */
  protected FragmentServicesListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline endBound, ConstraintLayout filterSheet, CardView finishBtn, EditText serviceFilter,
      RecyclerView servicesRecyclerView, Guideline startBound, ImageView topIndicator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.endBound = endBound;
    this.filterSheet = filterSheet;
    this.finishBtn = finishBtn;
    this.serviceFilter = serviceFilter;
    this.servicesRecyclerView = servicesRecyclerView;
    this.startBound = startBound;
    this.topIndicator = topIndicator;
  }

  /**
   * The subclass decides how setting the model refreshes the views; getViewModel returns null
   * until a model has been set.
   */
  public abstract void setViewModel(@Nullable ServiceListFragmentViewModel viewModel);

  @Nullable
  public ServiceListFragmentViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentServicesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentServicesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentServicesListBinding>inflateInternal(inflater, R.layout.fragment_services_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentServicesListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentServicesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, leaving the caller to add the returned root
    // to a container.
    return ViewDataBinding.<FragmentServicesListBinding>inflateInternal(inflater, R.layout.fragment_services_list, null, false, component);
  }

  public static FragmentServicesListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentServicesListBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the library's result to this layout's binding type.
    return (FragmentServicesListBinding)bind(component, view, R.layout.fragment_services_list);
  }
}
