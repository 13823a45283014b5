/*
 * Looks up the six checkbox and status views of a ReservationConfigViewHolder by id and releases
 * them on unbind. The constructor writes straight into the target's fields, which works because
 * those fields are package-private and both classes share a package. unbind nulls all six fields
 * and the stored target, after which any further unbind call throws IllegalStateException.
 */
package io.selrivan.mirsalonovandroidpartner.settings;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.selrivan.mirsalonovandroidpartner.R;

public class ReservationConfigViewHolder_ViewBinding implements Unbinder {
  private ReservationConfigViewHolder target;

  public ReservationConfigViewHolder_ViewBinding(ReservationConfigViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or its view is not of the requested class, and the
    // quoted field name appears in that message.
    target.authorCheckbox = Utils.findRequiredViewAsType(source, R.id.reservationAuthorCheckbox, "field 'authorCheckbox'", CheckBox.class);
    target.authorStatus = Utils.findRequiredViewAsType(source, R.id.reservationAuthorStatusText, "field 'authorStatus'", TextView.class);
    target.paymentTypeCheckbox = Utils.findRequiredViewAsType(source, R.id.reservationPaymentTypeCheckbox, "field 'paymentTypeCheckbox'", CheckBox.class);
    target.paymentTypeStatus = Utils.findRequiredViewAsType(source, R.id.reservationPaymentTypeStatusText, "field 'paymentTypeStatus'", TextView.class);
    target.sourceCheckbox = Utils.findRequiredViewAsType(source, R.id.reservationSourceCheckbox, "field 'sourceCheckbox'", CheckBox.class);
    target.sourceStatus = Utils.findRequiredViewAsType(source, R.id.reservationSourceStatusText, "field 'sourceStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    ReservationConfigViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target here is what lets the null check above reject a second call.
    this.target = null;

    target.authorCheckbox = null;
    target.authorStatus = null;
    target.paymentTypeCheckbox = null;
    target.paymentTypeStatus = null;
    target.sourceCheckbox = null;
    target.sourceStatus = null;
  }
}
