/*
 * Looks up the three row views of a MasterOrderAdapterV2.ViewHolder by id and writes them into its
 * fields, then clears them on unbind. unbind nulls the fields and drops the stored target, so a
 * second unbind call throws.
 */
package io.selrivan.mirsalonovandroidpartner.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.selrivan.mirsalonovandroidpartner.R;

public class MasterOrderAdapterV2$ViewHolder_ViewBinding implements Unbinder {
  private MasterOrderAdapterV2.ViewHolder target;

  public MasterOrderAdapterV2$ViewHolder_ViewBinding(MasterOrderAdapterV2.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another class, and the
    // quoted field name is used in that error.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.image, "field 'avatar'", ImageView.class);
    target.fullName = Utils.findRequiredViewAsType(source, R.id.fullNameTextView, "field 'fullName'", TextView.class);
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.phoneNumberTextView, "field 'phoneNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    MasterOrderAdapterV2.ViewHolder target = this.target;
    // The target is null only after a previous unbind, so this rejects unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.fullName = null;
    target.phoneNumber = null;
  }
}
