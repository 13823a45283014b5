/*
 * Binds a MasterServiceRvAdapter.ServiceHolder. mainLayout is found as a plain View without a type
 * check, because the adapter only attaches a click listener to it. The three price and name
 * TextViews are checked against TextView. Unbind nulls all four again.
 */
package io.selrivan.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.selrivan.mirsalonovandroidpartner.R;

public class MasterServiceRvAdapter$ServiceHolder_ViewBinding implements Unbinder {
  private MasterServiceRvAdapter.ServiceHolder target;

  public MasterServiceRvAdapter$ServiceHolder_ViewBinding(
      MasterServiceRvAdapter.ServiceHolder target, View source) {
    this.target = target;
    
    target.layout = Utils.findRequiredView(source, R.id.mainLayout, "field 'layout'");
    target.name = Utils.findRequiredViewAsType(source, R.id.serviceNameTextView, "field 'name'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.servicePriceTextView, "field 'price'", TextView.class);
    target.priceWithDiscount = Utils.findRequiredViewAsType(source, R.id.servicePriceWithDiscount, "field 'priceWithDiscount'", TextView.class);
  }

  @Override
  public void unbind() {
    MasterServiceRvAdapter.ServiceHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a repeated unbind finds null and throws rather than clearing
    // twice.
    this.target = null;
    
    target.layout = null;
    target.name = null;
    target.price = null;
    target.priceWithDiscount = null;
  }
}
