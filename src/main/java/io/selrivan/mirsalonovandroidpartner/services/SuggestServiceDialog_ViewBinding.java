/*
 * Connects the suggestion dialog's text fields, its two spinners and its submit button to views in
 * the inflated layout, and clears them again on unbind.
 */
package io.selrivan.mirsalonovandroidpartner.services;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.selrivan.mirsalonovandroidpartner.R;

public class SuggestServiceDialog_ViewBinding implements Unbinder {
  private SuggestServiceDialog target;

  public SuggestServiceDialog_ViewBinding(SuggestServiceDialog target, View source) {
    this.target = target;

    // Each view is looked up by id and cast to its field's type; a missing view or wrong type
    // fails here rather than later when the field is used.
    target.mServiceNameEditText = Utils.findRequiredViewAsType(source, R.id.serviceNameEditText, "field 'mServiceNameEditText'", EditText.class);
    target.mServicePriceEditText = Utils.findRequiredViewAsType(source, R.id.servicePriceEditText, "field 'mServicePriceEditText'", EditText.class);
    target.mDurationSpinner = Utils.findRequiredViewAsType(source, R.id.durationSpinner, "field 'mDurationSpinner'", Spinner.class);
    target.mCategorySpinner = Utils.findRequiredViewAsType(source, R.id.categorySpinner, "field 'mCategorySpinner'", Spinner.class);
    target.mSuggestButton = Utils.findRequiredViewAsType(source, R.id.suggestButton, "field 'mSuggestButton'", Button.class);
  }

  @Override
  public void unbind() {
    // Reading and clearing target first makes a second unbind throw instead of running twice.
    SuggestServiceDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is set back to null so the dialog no longer holds references to views from
    // the released layout.
    target.mServiceNameEditText = null;
    target.mServicePriceEditText = null;
    target.mDurationSpinner = null;
    target.mCategorySpinner = null;
    target.mSuggestButton = null;
  }
}
