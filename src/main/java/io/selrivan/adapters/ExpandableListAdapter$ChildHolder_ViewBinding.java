/*
 * Connects the four TextViews of an ExpandableListAdapter.ChildHolder to the matching views in a
 * service row, and clears them again on unbind. The constructor looks up all four views at once. A
 * row layout that lacks any of the ids therefore fails when the row is created, not later when the
 * adapter first writes text.
 */
package io.selrivan.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.selrivan.mirsalonovandroidpartner.R;

public class ExpandableListAdapter$ChildHolder_ViewBinding implements Unbinder {
  private ExpandableListAdapter.ChildHolder target;

  public ExpandableListAdapter$ChildHolder_ViewBinding(ExpandableListAdapter.ChildHolder target,
      View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.serviceNameTextView, "field 'name'", TextView.class);
    target.duration = Utils.findRequiredViewAsType(source, R.id.serviceDurationTV, "field 'duration'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.servicePriceTextView, "field 'price'", TextView.class);
    target.priceWithDiscount = Utils.findRequiredViewAsType(source, R.id.servicePriceWithDiscount, "field 'priceWithDiscount'", TextView.class);
  }

  @Override
  public void unbind() {
    ExpandableListAdapter.ChildHolder target = this.target;
    // Once target is null the binding is already cleared, so a second unbind call throws instead
    // of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.duration = null;
    target.price = null;
    target.priceWithDiscount = null;
  }
}
