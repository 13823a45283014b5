/*
 * Holds references to the schedule screen's views: a calendar picker, a month label with previous
 * and next month buttons, the selected master's avatar, name and profession, a no-master label, a
 * progress bar and a week-day row. It also keeps two bindable values, a Master and a
 * ScheduleViewModel, which a concrete subclass applies to those views. Callers obtain an instance
 * through inflate or bind, and all of them use R.layout.schedule_fragment.
 */
package io.selrivan.mirsalonovandroidpartner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.squareapp.calendarview.CalendarPickerView;

import de.hdodenhof.circleimageview.CircleImageView;

import io.selrivan.mirsalonovandroidpartner.R;
import io.selrivan.mirsalonovandroidpartner.schedule.ScheduleViewModel;
import io.selrivan.model.Master;

public abstract class ScheduleFragmentBinding extends ViewDataBinding {
  /**
   * Null until setMaster is called; getMaster returns this field directly.
   */
  @Bindable
  protected Master mMaster;

  /**
   * Likewise null until set, so code that calls getViewModel() before setViewModel must handle
   * null.
   */
  @Bindable
  protected ScheduleViewModel mViewModel;

  public final CalendarPickerView calendar;

  public final TextView currentMonthTV;

  public final CircleImageView ivAva;

  public final LinearLayout mainLayout;

  public final TextView masterNameTV;

  public final ImageView nextMonthBtn;

  public final TextView noMasterTV;

  public final ImageView prevMonthBtn;

  public final TextView professionTV;

  public final ProgressBar progressBar;

  public final LinearLayout selectedMasterLayout;

  public final LinearLayout weekDays;

  /**
   * Stores each view in its same-named field; _localFieldCount is forwarded unchanged to the
   * parent constructor.
   */
  protected ScheduleFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CalendarPickerView calendar, TextView currentMonthTV, CircleImageView ivAva,
      LinearLayout mainLayout, TextView masterNameTV, ImageView nextMonthBtn, TextView noMasterTV,
      ImageView prevMonthBtn, TextView professionTV, ProgressBar progressBar,
      LinearLayout selectedMasterLayout, LinearLayout weekDays) {
    super(_bindingComponent, _root, _localFieldCount);
    this.calendar = calendar;
    this.currentMonthTV = currentMonthTV;
    this.ivAva = ivAva;
    this.mainLayout = mainLayout;
    this.masterNameTV = masterNameTV;
    this.nextMonthBtn = nextMonthBtn;
    this.noMasterTV = noMasterTV;
    this.prevMonthBtn = prevMonthBtn;
    this.professionTV = professionTV;
    this.progressBar = progressBar;
    this.selectedMasterLayout = selectedMasterLayout;
    this.weekDays = weekDays;
  }

  /**
   * The subclass implementation stores the master and arranges for the views to reflect it.
   */
  public abstract void setMaster(Master master);

  public Master getMaster() {
    return mMaster;
  }

  public abstract void setViewModel(ScheduleViewModel viewModel);

  public ScheduleViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default binding component; attachToRoot decides whether the layout is added to root.
   */
  @NonNull
  public static ScheduleFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes the caller's component straight to inflateInternal with the schedule layout id.
   */
  @Deprecated
  @NonNull
  public static ScheduleFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ScheduleFragmentBinding>inflateInternal(inflater, R.layout.schedule_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment.
   */
  @NonNull
  public static ScheduleFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ScheduleFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ScheduleFragmentBinding>inflateInternal(inflater, R.layout.schedule_fragment, null, false, component);
  }

  /**
   * Attaches to an already inflated schedule view using the default component.
   */
  public static ScheduleFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The result of the layout-id lookup is cast, so a view from another layout fails at the cast.
   */
  @Deprecated
  public static ScheduleFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (ScheduleFragmentBinding)bind(component, view, R.layout.schedule_fragment);
  }
}
