/*
 * Each of the three view fields is filled by an id lookup in the row when the object is built, and
 * nulled on unbind. Unbind marks the binding as cleared first, so a second call throws
 * IllegalStateException.
 */
package io.selrivan.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.selrivan.mirsalonovandroidpartner.R;

/**
 * Binds the avatar, name and phone views for MasterOrderAdapter.ViewHolder.
 */
public class MasterOrderAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MasterOrderAdapter.ViewHolder target;

  public MasterOrderAdapter$ViewHolder_ViewBinding(MasterOrderAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The avatar is found under the id image, so whatever row layout is passed to
    // MasterOrderAdapter must contain that ImageView along with both TextViews.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.image, "field 'avatar'", ImageView.class);
    target.fullName = Utils.findRequiredViewAsType(source, R.id.fullNameTextView, "field 'fullName'", TextView.class);
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.phoneNumberTextView, "field 'phoneNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    MasterOrderAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.fullName = null;
    target.phoneNumber = null;
  }
}
