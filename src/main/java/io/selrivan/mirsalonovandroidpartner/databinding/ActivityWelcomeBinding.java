/*
 * Holds typed references to the views of the activity_welcome layout plus one bindable boolean,
 * infoOpened, and provides the static inflate and bind entry points for that layout. The inflate
 * overloads without a component pass DataBindingUtil.getDefaultComponent() to the ones that call
 * ViewDataBinding.inflateInternal. bind wraps a view already inflated from the layout. A subclass
 * supplies every view to the constructor and implements setInfoOpened, and getInfoOpened reads
 * back the value that setter stores.
 */
package io.selrivan.mirsalonovandroidpartner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityWelcomeBinding extends ViewDataBinding {
  @NonNull
  public final TextView appDescription;

  @NonNull
  public final Button becomePartner;

  @NonNull
  public final TextView connectWithUs;

  @NonNull
  public final TextView easaly;

  @NonNull
  public final LinearLayout feedbackLinkContainer;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView img;

  @NonNull
  public final ImageButton infoBtn;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final Button loginBtn;

  @NonNull
  public final ConstraintLayout welcomeLayout;

  @NonNull
  public final TextView youHaveQuestion;

  /**
   * Defaults to false until setInfoOpened runs; as a primitive it is never null.
   */
  @Bindable
  protected boolean mInfoOpened;

  /**
   * Each view argument is stored in the final field of the same name; _localFieldCount is passed
   * through unchanged to the base class.
   */
  protected ActivityWelcomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView appDescription, Button becomePartner, TextView connectWithUs, TextView easaly,
      LinearLayout feedbackLinkContainer, Guideline guideline, ImageView icon, ImageView img,
      ImageButton infoBtn, TextView infoText, Button loginBtn, ConstraintLayout welcomeLayout,
      TextView youHaveQuestion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appDescription = appDescription;
    this.becomePartner = becomePartner;
    this.connectWithUs = connectWithUs;
    this.easaly = easaly;
    this.feedbackLinkContainer = feedbackLinkContainer;
    this.guideline = guideline;
    this.icon = icon;
    this.img = img;
    this.infoBtn = infoBtn;
    this.infoText = infoText;
    this.loginBtn = loginBtn;
    this.welcomeLayout = welcomeLayout;
    this.youHaveQuestion = youHaveQuestion;
  }

  /**
   * getInfoOpened reads mInfoOpened, so an implementation must store the flag there for the getter
   * to reflect it.
   */
  public abstract void setInfoOpened(boolean infoOpened);

  public boolean getInfoOpened() {
    return mInfoOpened;
  }

  /**
   * Uses the default binding component; root and attachToRoot keep their LayoutInflater meaning.
   */
  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityWelcomeBinding>inflateInternal(inflater, io.selrivan.mirsalonovandroidpartner.R.layout.activity_welcome, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and leaves the result unattached.
   */
  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityWelcomeBinding>inflateInternal(inflater, io.selrivan.mirsalonovandroidpartner.R.layout.activity_welcome, null, false, component);
  }

  /**
   * The cast assumes the view was inflated from activity_welcome.
   */
  public static ActivityWelcomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWelcomeBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityWelcomeBinding)bind(component, view, io.selrivan.mirsalonovandroidpartner.R.layout.activity_welcome);
  }
}
