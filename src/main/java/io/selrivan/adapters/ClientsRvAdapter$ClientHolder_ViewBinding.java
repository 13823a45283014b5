/*
 * Wires a ClientsRvAdapter.ClientHolder's fields to views looked up by id in the row layout, and
 * clears them again on unbind.
 */
package io.selrivan.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.selrivan.mirsalonovandroidpartner.R;

public class ClientsRvAdapter$ClientHolder_ViewBinding implements Unbinder {
  private ClientsRvAdapter.ClientHolder target;

  public ClientsRvAdapter$ClientHolder_ViewBinding(ClientsRvAdapter.ClientHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: if the id is missing from the source view, the Utils call fails
    // with a message naming the field.
    target.layout = Utils.findRequiredView(source, R.id.mainLayout, "field 'layout'");
    target.fullName = Utils.findRequiredViewAsType(source, R.id.clientNameTextView, "field 'fullName'", TextView.class);
    target.phoneNumberTV = Utils.findRequiredViewAsType(source, R.id.clientPhoneNumberTextView, "field 'phoneNumberTV'", TextView.class);
    target.discountLayout = Utils.findRequiredView(source, R.id.discountLL, "field 'discountLayout'");
    target.discountTV = Utils.findRequiredViewAsType(source, R.id.discountTV, "field 'discountTV'", TextView.class);
    target.backgroundView = Utils.findRequiredView(source, R.id.backgroundLayout, "field 'backgroundView'");
  }

  @Override
  public void unbind() {
    ClientsRvAdapter.ClientHolder target = this.target;
    // Unbinding twice throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the holder no longer keeps the row's views reachable.
    target.layout = null;
    target.fullName = null;
    target.phoneNumberTV = null;
    target.discountLayout = null;
    target.discountTV = null;
    target.backgroundView = null;
  }
}
