/*
 * Holds references to the nine views of the client call bottom sheet, together with the static
 * factories that create a binding for that layout. The inflate overloads inflate
 * R.layout.client_call_bottom_sheet_dialog, and bind wraps a view that has already been inflated.
 * The overloads without a component delegate with DataBindingUtil.getDefaultComponent(). No
 * variables are declared, so callers fill in the name, numbers and click handling through these
 * fields.
 */
package io.selrivan.mirsalonovandroidpartner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.selrivan.mirsalonovandroidpartner.R;

public abstract class ClientCallBottomSheetDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView callNumberTextView;

  @NonNull
  public final TextView clientName;

  @NonNull
  public final ImageView phoneImageView;

  @NonNull
  public final LinearLayout phoneLayout;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final LinearLayout whatsAppLayout;

  @NonNull
  public final ImageView whatsappImageView;

  @NonNull
  public final TextView whatsappNumberTextView;

  /**
   * The subclass passes each view found in the inflated tree; the final fields keep them fixed
   * after construction.
   */
  protected ClientCallBottomSheetDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView callNumberTextView, TextView clientName,
      ImageView phoneImageView, LinearLayout phoneLayout, TextView textView10, TextView textView11,
      LinearLayout whatsAppLayout, ImageView whatsappImageView, TextView whatsappNumberTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.callNumberTextView = callNumberTextView;
    this.clientName = clientName;
    this.phoneImageView = phoneImageView;
    this.phoneLayout = phoneLayout;
    this.textView10 = textView10;
    this.textView11 = textView11;
    this.whatsAppLayout = whatsAppLayout;
    this.whatsappImageView = whatsappImageView;
    this.whatsappNumberTextView = whatsappNumberTextView;
  }

  @NonNull
  public static ClientCallBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so this and the four-argument overload behave the same
    // when no component was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ClientCallBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ClientCallBottomSheetDialogBinding>inflateInternal(inflater, R.layout.client_call_bottom_sheet_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static ClientCallBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ClientCallBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching; the caller must place the returned root view
    // itself.
    return ViewDataBinding.<ClientCallBottomSheetDialogBinding>inflateInternal(inflater, R.layout.client_call_bottom_sheet_dialog, null, false, component);
  }

  public static ClientCallBottomSheetDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ClientCallBottomSheetDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast expects view to be the root of a client_call_bottom_sheet_dialog layout.
    return (ClientCallBottomSheetDialogBinding)bind(component, view, R.layout.client_call_bottom_sheet_dialog);
  }
}
