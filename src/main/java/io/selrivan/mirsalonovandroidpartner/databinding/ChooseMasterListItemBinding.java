/*
 * Abstract binding for one row of the master chooser: six view references plus three bindable
 * variables, master, isLast and isSelectedMaster. Subclasses implement the setters, which store
 * the value in the protected field and request a rebind. The getters here return those fields
 * directly. The static inflate and bind overloads create a binding for
 * R.layout.choose_master_list_item, and the shorter overloads delegate with the default component.
 */
package io.selrivan.mirsalonovandroidpartner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.hdodenhof.circleimageview.CircleImageView;

import io.selrivan.mirsalonovandroidpartner.R;
import io.selrivan.model.Master;

public abstract class ChooseMasterListItemBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final CircleImageView ivAva;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final TextView masterNameTV;

  @NonNull
  public final TextView professionTV;

  @NonNull
  public final RadioButton radioBtn;

  @Bindable
  protected Master mMaster;

  @Bindable
  protected boolean mIsLast;

  @Bindable
  protected boolean mIsSelectedMaster;

  /**
   * The subclass passes the views in a fixed order; the final fields keep the same views for the
   * row's lifetime.
   */
  protected ChooseMasterListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, CircleImageView ivAva, LinearLayout mainLayout, TextView masterNameTV,
      TextView professionTV, RadioButton radioBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.ivAva = ivAva;
    this.mainLayout = mainLayout;
    this.masterNameTV = masterNameTV;
    this.professionTV = professionTV;
    this.radioBtn = radioBtn;
  }

  /**
   * Null is accepted; the row then gets null name, profession and image url.
   */
  public abstract void setMaster(@Nullable Master master);

  @Nullable
  public Master getMaster() {
    return mMaster;
  }

  /**
   * Drives whether the divider below the row is shown.
   */
  public abstract void setIsLast(boolean isLast);

  public boolean getIsLast() {
    return mIsLast;
  }

  /**
   * Drives the checked state of radioBtn.
   */
  public abstract void setIsSelectedMaster(boolean isSelectedMaster);

  public boolean getIsSelectedMaster() {
    return mIsSelectedMaster;
  }

  @NonNull
  public static ChooseMasterListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChooseMasterListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates choose_master_list_item; attachToRoot decides whether the row is added to root.
    return ViewDataBinding.<ChooseMasterListItemBinding>inflateInternal(inflater, R.layout.choose_master_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static ChooseMasterListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChooseMasterListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ChooseMasterListItemBinding>inflateInternal(inflater, R.layout.choose_master_list_item, null, false, component);
  }

  public static ChooseMasterListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChooseMasterListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects view to be the root of a choose_master_list_item layout.
    return (ChooseMasterListItemBinding)bind(component, view, R.layout.choose_master_list_item);
  }
}
