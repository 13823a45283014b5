/*
 * Connects the three text fields of a SearchServiceViewHolder to the views of a service row by id,
 * and unbind nulls them again. An instance can be unbound once.
 */
package io.selrivan.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.selrivan.mirsalonovandroidpartner.R;

public class SearchServiceViewHolder_ViewBinding implements Unbinder {
  private SearchServiceViewHolder target;

  public SearchServiceViewHolder_ViewBinding(SearchServiceViewHolder target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.serviceNameTextView, "field 'name'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.servicePriceTextView, "field 'price'", TextView.class);
    target.priceWithDiscount = Utils.findRequiredViewAsType(source, R.id.servicePriceWithDiscount, "field 'priceWithDiscount'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchServiceViewHolder target = this.target;
    // The target is cleared on the first unbind, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.price = null;
    target.priceWithDiscount = null;
  }
}
