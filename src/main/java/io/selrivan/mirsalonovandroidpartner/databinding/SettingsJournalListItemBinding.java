/*
 * Exposes the views of the settings_journal_list_item layout as typed fields and holds its two
 * bindable variables, a JournalListItem and a SettingsFragmentV2.ListClickListener. An instance
 * comes either from an inflate overload, which builds a new view tree, or from bind, which wraps a
 * view already inflated from that layout. The setters are abstract:
 * SettingsJournalListItemBindingImpl stores each value in the protected field that the matching
 * getter returns, then schedules the view update.
 */
package io.selrivan.mirsalonovandroidpartner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.selrivan.mirsalonovandroidpartner.R;
import io.selrivan.mirsalonovandroidpartner.settings.JournalListItem;
import io.selrivan.mirsalonovandroidpartner.settings.SettingsFragmentV2;

public abstract class SettingsJournalListItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final TextView mainTV;

  @NonNull
  public final TextView secondaryTV;

  /**
   * Last journal item set; its title and description feed mainTV and secondaryTV, and
   * getJournalItem returns null until a set happens.
   */
  @Bindable
  protected JournalListItem mJournalItem;

  /**
   * Last click listener set; it is read only when container is clicked, not while the views are
   * being bound.
   */
  @Bindable
  protected SettingsFragmentV2.ListClickListener mClickListener;

  protected SettingsJournalListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout container, ImageView imageView6, TextView mainTV,
      TextView secondaryTV) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.imageView6 = imageView6;
    this.mainTV = mainTV;
    this.secondaryTV = secondaryTV;
  }

  public abstract void setJournalItem(@Nullable JournalListItem journalItem);

  @Nullable
  public JournalListItem getJournalItem() {
    return mJournalItem;
  }

  public abstract void setClickListener(@Nullable SettingsFragmentV2.ListClickListener clickListener);

  @Nullable
  public SettingsFragmentV2.ListClickListener getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static SettingsJournalListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingsJournalListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null; it supplies layout parameters, and the new tree is added to it only when
    // attachToRoot is true.
    return ViewDataBinding.<SettingsJournalListItemBinding>inflateInternal(inflater, R.layout.settings_journal_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static SettingsJournalListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingsJournalListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and unattached, so the caller must place getRoot() into a view
    // hierarchy itself.
    return ViewDataBinding.<SettingsJournalListItemBinding>inflateInternal(inflater, R.layout.settings_journal_list_item, null, false, component);
  }

  public static SettingsJournalListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SettingsJournalListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a tree inflated from settings_journal_list_item.
    return (SettingsJournalListItemBinding)bind(component, view, R.layout.settings_journal_list_item);
  }
}
