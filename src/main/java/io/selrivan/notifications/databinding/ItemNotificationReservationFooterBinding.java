/*
 * View binding for a footer row whose whole layout is a single TextView. inflate builds the view
 * unattached, adds it to the parent only on request, and passes it to bind. bind wraps the root as
 * both the root and footerText.
 */
package io.selrivan.notifications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.selrivan.notifications.R;

public final class ItemNotificationReservationFooterBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView footerText;

  private ItemNotificationReservationFooterBinding(@NonNull TextView rootView,
      @NonNull TextView footerText) {
    this.rootView = rootView;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotificationReservationFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotificationReservationFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added afterwards; a null parent with attachToParent true throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_notification_reservation_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotificationReservationFooterBinding bind(@NonNull View rootView) {
    // An explicit null check, so a null root fails with the message "rootView" instead of at the
    // cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root TextView is itself the footer text, so both fields refer to the same view, and a
    // root of another type throws ClassCastException.
    TextView footerText = (TextView) rootView;

    return new ItemNotificationReservationFooterBinding((TextView) rootView, footerText);
  }
}
