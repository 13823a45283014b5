/*
 * Exposes the single TextView of the settings_title_list_item layout and holds one bindable
 * TitleListItem. Instances come from the inflate overloads, which build a new view tree, or from
 * bind on a view already inflated from that layout. setTitleItem is abstract;
 * SettingsTitleListItemBindingImpl stores the value in mTitleItem, which getTitleItem returns.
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
import io.selrivan.mirsalonovandroidpartner.settings.TitleListItem;

public abstract class SettingsTitleListItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView title;

  /**
   * Last title item set; null, including before any set, clears the title text on the next binding
   * pass.
   */
  @Bindable
  protected TitleListItem mTitleItem;

  protected SettingsTitleListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
  }

  public abstract void setTitleItem(@Nullable TitleListItem titleItem);

  @Nullable
  public TitleListItem getTitleItem() {
    return mTitleItem;
  }

  @NonNull
  public static SettingsTitleListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingsTitleListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null; the inflated tree joins it only when attachToRoot is true, otherwise root
    // just supplies layout parameters.
    return ViewDataBinding.<SettingsTitleListItemBinding>inflateInternal(inflater, R.layout.settings_title_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static SettingsTitleListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingsTitleListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates unattached with no parent; the caller must add getRoot() to a hierarchy.
    return ViewDataBinding.<SettingsTitleListItemBinding>inflateInternal(inflater, R.layout.settings_title_list_item, null, false, component);
  }

  public static SettingsTitleListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SettingsTitleListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a settings_title_list_item tree.
    return (SettingsTitleListItemBinding)bind(component, view, R.layout.settings_title_list_item);
  }
}
