/*
 * Connects the fragment's list and progress bar fields to views in the inflated layout, and clears
 * them again on unbind.
 */
package io.selrivan.mirsalonovandroidpartner.services;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.selrivan.mirsalonovandroidpartner.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class ServicesFragment_ViewBinding implements Unbinder {
  private ServicesFragment target;

  public ServicesFragment_ViewBinding(ServicesFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType looks each view up by id and casts it; it fails if a view is missing
    // or has the wrong type.
    target.mExpandableListView = Utils.findRequiredViewAsType(source, R.id.expandableListView, "field 'mExpandableListView'", ExpandableListView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", MaterialProgressBar.class);
  }

  @Override
  public void unbind() {
    ServicesFragment target = this.target;
    // A second unbind throws, because the target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mExpandableListView = null;
    target.mProgressBar = null;
  }
}
