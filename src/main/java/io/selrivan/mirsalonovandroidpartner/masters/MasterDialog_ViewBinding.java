/*
 * Butter Knife binding for MasterDialog. The constructor finds each of the nine annotated views by
 * id in the inflated layout and assigns it to its field, and it fails if any view is missing or of
 * the wrong type. unbind nulls every field and clears the target, so a second unbind throws
 * IllegalStateException.
 */
package io.selrivan.mirsalonovandroidpartner.masters;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.selrivan.mirsalonovandroidpartner.R;

public class MasterDialog_ViewBinding implements Unbinder {
  private MasterDialog target;

  /**
   * Runs through ButterKnife.bind in MasterDialog.onCreateView, so every field is set before
   * setupViews and fillViews use them.
   */
  public MasterDialog_ViewBinding(MasterDialog target, View source) {
    this.target = target;

    target.dialogTitle = Utils.findRequiredViewAsType(source,
        R.id.dialogTitleTextView, "field 'dialogTitle'", TextView.class);
    target.closeButton = Utils.findRequiredViewAsType(source,
        R.id.closeImageButton, "field 'closeButton'", ImageButton.class);
    target.mNameEditText = Utils.findRequiredViewAsType(source,
        R.id.masterNameEditText, "field 'mNameEditText'", EditText.class);
    target.mSurnameEditText = Utils.findRequiredViewAsType(source,
        R.id.masterSurnameEditText, "field 'mSurnameEditText'", EditText.class);
    target.mPhoneNumberEditText = Utils.findRequiredViewAsType(source,
        R.id.masterPhoneNumberEditText, "field 'mPhoneNumberEditText'", EditText.class);
    target.mBirthdayEditText = Utils.findRequiredViewAsType(source,
        R.id.masterBirthdayEditText, "field 'mBirthdayEditText'", EditText.class);
    target.masterServicesButton = Utils.findRequiredViewAsType(source,
        R.id.masterServicesButton, "field 'masterServicesButton'", Button.class);
    target.saveButton = Utils.findRequiredViewAsType(source,
        R.id.saveButton, "field 'saveButton'", Button.class);
    target.deleteButton = Utils.findRequiredViewAsType(source,
        R.id.deleteButton, "field 'deleteButton'", Button.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is nulled, so the view fields can still be
    // cleared. The null check is what makes unbind work only once.
    MasterDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogTitle = null;
    target.closeButton = null;
    target.mNameEditText = null;
    target.mSurnameEditText = null;
    target.mPhoneNumberEditText = null;
    target.mBirthdayEditText = null;
    target.masterServicesButton = null;
    target.saveButton = null;
    target.deleteButton = null;
  }
}
