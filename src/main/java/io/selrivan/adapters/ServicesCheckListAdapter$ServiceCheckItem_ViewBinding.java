/*
 * Connects the checkbox field of a ServiceCheckItem to the serviceCheckBox view of a row. unbind
 * nulls it and throws if called a second time.
 */
package io.selrivan.adapters;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.selrivan.mirsalonovandroidpartner.R;

public class ServicesCheckListAdapter$ServiceCheckItem_ViewBinding implements Unbinder {
  private ServicesCheckListAdapter.ServiceCheckItem target;

  public ServicesCheckListAdapter$ServiceCheckItem_ViewBinding(
      ServicesCheckListAdapter.ServiceCheckItem target, View source) {
    this.target = target;

    target.serviceCheckbox = Utils.findRequiredViewAsType(source, R.id.serviceCheckBox, "field 'serviceCheckbox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    ServicesCheckListAdapter.ServiceCheckItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.serviceCheckbox = null;
  }
}
