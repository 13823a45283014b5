/*
 * Holds typed references to every view of the reservation_service_item layout and six bindable
 * values: expansion state, service, discount adapter, selected position, master and an
 * unchangeable flag. A concrete subclass supplies the setters that push these values into the
 * views; the getters here only read the stored fields. Callers get an instance from an inflate or
 * bind overload, and every one of them ends in ViewDataBinding with
 * R.layout.reservation_service_item. The view fields are final and assigned once in the
 * constructor, so they point at the same widgets for the binding's whole life.
 */
package io.selrivan.mirsalonovandroidpartner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.selrivan.libs.HintAdapter;
import io.selrivan.libs.StrikeThroughTextView;
import io.selrivan.mirsalonovandroidpartner.R;
import io.selrivan.model.Master;
import io.selrivan.model.Service;

public abstract class ReservationServiceItemBinding extends ViewDataBinding {
  @Bindable
  protected boolean mIsExpanded;

  @Bindable
  protected Service mService;

  @Bindable
  protected HintAdapter mDiscountAdapter;

  /**
   * Boxed Integer, so it starts as null; code that unboxes getSelectedPosition() into an int
   * throws NullPointerException until a position has been set.
   */
  @Bindable
  protected Integer mSelectedPosition;

  @Bindable
  protected Master mMaster;

  @Bindable
  protected boolean mUnChangeable;

  public final ImageButton deleteButton;

  public final View deleteButtonSpaceContainer;

  public final ImageButton deletePromo;

  public final Guideline endBound;

  public final ImageButton expandIcon;

  public final LinearLayout linearLayout2;

  public final LinearLayout masterLayoutContainer;

  public final TextView masterName;

  public final EditText percentDiscount;

  public final LinearLayout percentDiscountContainer;

  public final LinearLayout priceContainer;

  public final EditText priceEditText;

  public final TextView priceLabel;

  public final View pricePlaceHolder;

  public final StrikeThroughTextView priceText;

  public final Spinner promoContainer;

  public final ConstraintLayout serviceDetailContainer;

  public final TextView serviceNameTextView;

  public final Guideline startBound;

  public final TextView textView4;

  public final TextView textView5;

  public final TextView tvMaster;

  /**
   * Each view argument is stored in the field of the same name, so callers must pass the views in
   * exactly this parameter order; _localFieldCount goes unchanged to ViewDataBinding.
   */
  protected ReservationServiceItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton deleteButton, View deleteButtonSpaceContainer,
      ImageButton deletePromo, Guideline endBound, ImageButton expandIcon, LinearLayout linearLayout2,
      LinearLayout masterLayoutContainer, TextView masterName, EditText percentDiscount,
      LinearLayout percentDiscountContainer, LinearLayout priceContainer, EditText priceEditText,
      TextView priceLabel, View pricePlaceHolder, StrikeThroughTextView priceText,
      Spinner promoContainer, ConstraintLayout serviceDetailContainer,
      TextView serviceNameTextView, Guideline startBound, TextView textView4, TextView textView5,
      TextView tvMaster) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteButton = deleteButton;
    this.deleteButtonSpaceContainer = deleteButtonSpaceContainer;
    this.deletePromo = deletePromo;
    this.endBound = endBound;
    this.expandIcon = expandIcon;
    this.linearLayout2 = linearLayout2;
    this.masterLayoutContainer = masterLayoutContainer;
    this.masterName = masterName;
    this.percentDiscount = percentDiscount;
    this.percentDiscountContainer = percentDiscountContainer;
    this.priceContainer = priceContainer;
    this.priceEditText = priceEditText;
    this.priceLabel = priceLabel;
    this.pricePlaceHolder = pricePlaceHolder;
    this.priceText = priceText;
    this.promoContainer = promoContainer;
    this.serviceDetailContainer = serviceDetailContainer;
    this.serviceNameTextView = serviceNameTextView;
    this.startBound = startBound;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.tvMaster = tvMaster;
  }

  /**
   * getIsExpanded reads mIsExpanded directly, so it returns false until a subclass setter has
   * stored a value.
   */
  public abstract void setIsExpanded(boolean isExpanded);

  public boolean getIsExpanded() {
    return mIsExpanded;
  }

  /**
   * As with the other getters below, getService returns the last stored object, or null if nothing
   * was set.
   */
  public abstract void setService(Service service);

  public Service getService() {
    return mService;
  }

  public abstract void setDiscountAdapter(HintAdapter discountAdapter);

  public HintAdapter getDiscountAdapter() {
    return mDiscountAdapter;
  }

  public abstract void setSelectedPosition(Integer selectedPosition);

  public Integer getSelectedPosition() {
    return mSelectedPosition;
  }

  public abstract void setMaster(Master master);

  public Master getMaster() {
    return mMaster;
  }

  public abstract void setUnChangeable(boolean unChangeable);

  public boolean getUnChangeable() {
    return mUnChangeable;
  }

  /**
   * The overloads without a component use DataBindingUtil.getDefaultComponent(). With attachToRoot
   * true, the inflated layout is added to root; with false, root only supplies layout parameters.
   */
  @NonNull
  public static ReservationServiceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes the caller's component straight to inflateInternal together with this class's layout
   * id.
   */
  @Deprecated
  @NonNull
  public static ReservationServiceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ReservationServiceItemBinding>inflateInternal(inflater, R.layout.reservation_service_item, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so no layout parameters from a container are applied and the view is
   * not attached anywhere.
   */
  @NonNull
  public static ReservationServiceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ReservationServiceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ReservationServiceItemBinding>inflateInternal(inflater, R.layout.reservation_service_item, null, false, component);
  }

  /**
   * Wraps a view that is already inflated instead of creating a new one.
   */
  public static ReservationServiceItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The layout id picks which binding is built for view, and the result is cast to this type, so a
   * view from a different layout fails at the cast.
   */
  @Deprecated
  public static ReservationServiceItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (ReservationServiceItemBinding)bind(component, view, R.layout.reservation_service_item);
  }
}
