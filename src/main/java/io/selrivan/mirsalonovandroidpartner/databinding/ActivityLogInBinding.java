/*
 * Exposes the views of the activity_log_in layout as final fields, with no bindable variables, so
 * callers use it only to reach those views. The static inflate methods build a fresh tree from the
 * layout, and bind wraps one that is already inflated. Overloads without a component forward
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads, which call into
 * ViewDataBinding. The constructor is protected and receives each view already cast, so a subclass
 * decides which inflated view fills which field.
 */
package io.selrivan.mirsalonovandroidpartner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.selrivan.libs.phoneEditText.PhoneNumberEditText;
import io.selrivan.mirsalonovandroidpartner.R;

public abstract class ActivityLogInBinding extends ViewDataBinding {
  @NonNull
  public final TextView authTitle;

  @NonNull
  public final ImageButton backBtn;

  @NonNull
  public final TextView forgotPassword;

  /**
   * A Guideline is a ConstraintLayout positioning helper that draws nothing, yet it is kept as a
   * field like the visible views.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * A PhoneNumberEditText from io.selrivan.libs rather than a platform EditText, unlike
   * passwordEditText below, which is a plain EditText.
   */
  @NonNull
  public final PhoneNumberEditText loginEditText;

  @NonNull
  public final ConstraintLayout loginLayout;

  @NonNull
  public final EditText passwordEditText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button sendButton;

  /**
   * Parameters come in alphabetical order of field name, so a subclass must pass each mapped view
   * in exactly this position; swapping two views of the same type, such as two TextViews, would
   * still compile.
   */
  protected ActivityLogInBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView authTitle, ImageButton backBtn, TextView forgotPassword, Guideline guideline,
      ImageView imageView2, LinearLayout linearLayout, PhoneNumberEditText loginEditText,
      ConstraintLayout loginLayout, EditText passwordEditText, ProgressBar progressBar,
      Button sendButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.authTitle = authTitle;
    this.backBtn = backBtn;
    this.forgotPassword = forgotPassword;
    this.guideline = guideline;
    this.imageView2 = imageView2;
    this.linearLayout = linearLayout;
    this.loginEditText = loginEditText;
    this.loginLayout = loginLayout;
    this.passwordEditText = passwordEditText;
    this.progressBar = progressBar;
    this.sendButton = sendButton;
  }

  @NonNull
  public static ActivityLogInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLogInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_log_in, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLogInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLogInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Creates the tree with no parent and attachToRoot false, so the returned root stays detached
    // until the caller adds it.
    return ViewDataBinding.<ActivityLogInBinding>inflateInternal(inflater, R.layout.activity_log_in, null, false, component);
  }

  public static ActivityLogInBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLogInBinding bind(@NonNull View view, @Nullable Object component) {
    // Unlike inflate, this reuses the views already present under view rather than creating new
    // ones.
    return (ActivityLogInBinding)bind(component, view, R.layout.activity_log_in);
  }
}
