/*
 * Connects the view fields of a MasterHolder to the child views of a master row and clears them
 * again. The constructor looks up each view by id inside the given root and stores it on the
 * target, and unbind nulls those same fields. Each instance can be unbound once, because the
 * target reference is dropped on the first call.
 */
package io.selrivan.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.selrivan.mirsalonovandroidpartner.R;

public class MastersRVAdapter$MasterHolder_ViewBinding implements Unbinder {
  private MastersRVAdapter.MasterHolder target;

  public MastersRVAdapter$MasterHolder_ViewBinding(MastersRVAdapter.MasterHolder target,
      View source) {
    this.target = target;

    // Utils.findRequiredView throws when the id is absent from source, and the quoted field name
    // is used in that error message.
    target.foregroundView = Utils.findRequiredView(source, R.id.foregroundLayout, "field 'foregroundView'");
    target.backgroundView = Utils.findRequiredView(source, R.id.backgroundLayout, "field 'backgroundView'");
    target.layout = Utils.findRequiredView(source, R.id.mainLayout, "field 'layout'");
    target.image = Utils.findRequiredViewAsType(source, R.id.masterAva, "field 'image'", ImageView.class);
    target.fullName = Utils.findRequiredViewAsType(source, R.id.fullNameTextView, "field 'fullName'", TextView.class);
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.phoneNumberTextView, "field 'phoneNumber'", TextView.class);
    target.profession = Utils.findRequiredViewAsType(source, R.id.professionTextView, "field 'profession'", TextView.class);
  }

  @Override
  public void unbind() {
    MastersRVAdapter.MasterHolder target = this.target;
    // A second unbind finds the target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.foregroundView = null;
    target.backgroundView = null;
    target.layout = null;
    target.image = null;
    target.fullName = null;
    target.phoneNumber = null;
    target.profession = null;
  }
}
