/*
 * Butter Knife binding for DurationViewHolder: the constructor finds the spinner by id in the
 * given view and assigns it, and unbind clears it. unbind works once; a second call throws
 * IllegalStateException.
 */
package io.selrivan.mirsalonovandroidpartner.journal.reservation;

import android.view.View;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.selrivan.mirsalonovandroidpartner.R;

public class DurationViewHolder_ViewBinding implements Unbinder {
  private DurationViewHolder target;

  public DurationViewHolder_ViewBinding(DurationViewHolder target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a Spinner.
    target.mDurationSpinner = Utils.findRequiredViewAsType(source,
        R.id.durationSpinner, "field 'mDurationSpinner'", Spinner.class);
  }

  @Override
  public void unbind() {
    DurationViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDurationSpinner = null;
  }
}
