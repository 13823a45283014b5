/*
 * Exposes the views of the activity_journal_event_container layout as final fields, plus one
 * boolean variable, reservationClicked, that callers set through an abstract setter. The static
 * inflate methods build a new view tree from that layout, while bind wraps a tree that already
 * exists. Each overload without a component argument passes DataBindingUtil.getDefaultComponent()
 * on to the deprecated overload that takes one. A concrete subclass implements the setter and
 * fills the fields from the mapped views in its constructor.
 */
package io.selrivan.mirsalonovandroidpartner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import io.selrivan.mirsalonovandroidpartner.R;

public abstract class ActivityJournalEventContainerBinding extends ViewDataBinding {
  @NonNull
  public final View dimBackground;

  /**
   * Named root, so inside subclasses this.root means this CoordinatorLayout field, not the View
   * handed to the ViewDataBinding constructor.
   */
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Read by getReservationClicked and written only through the subclass setter; as a primitive
   * boolean it starts as false.
   */
  @Bindable
  protected boolean mReservationClicked;

  protected ActivityJournalEventContainerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View dimBackground, @NonNull CoordinatorLayout root, TabLayout tabLayout,
      @NonNull Toolbar toolbar, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dimBackground = dimBackground;
    this.root = root;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  public abstract void setReservationClicked(boolean reservationClicked);

  public boolean getReservationClicked() {
    return mReservationClicked;
  }

  @NonNull
  public static ActivityJournalEventContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null; when given, it supplies layout parameters and, if attachToRoot is true,
    // becomes the parent the new tree is added to.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityJournalEventContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_journal_event_container, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityJournalEventContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must place binding.getRoot()
    // into a hierarchy itself, for example through setContentView.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityJournalEventContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityJournalEventContainerBinding>inflateInternal(inflater, R.layout.activity_journal_event_container, null, false, component);
  }

  public static ActivityJournalEventContainerBinding bind(@NonNull View view) {
    // Wraps a view already inflated from activity_journal_event_container instead of inflating a
    // new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityJournalEventContainerBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityJournalEventContainerBinding)bind(component, view, R.layout.activity_journal_event_container);
  }
}
