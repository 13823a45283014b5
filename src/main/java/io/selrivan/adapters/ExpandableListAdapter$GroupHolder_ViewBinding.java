/*
 * Connects an ExpandableListAdapter.GroupHolder to a category row: two TextViews for the name and
 * service count, and two ImageViews for the expand arrow and the category icon. Unbind nulls them
 * again. The constructor looks up every view in one pass, so a layout missing any of the four ids
 * fails as soon as the holder is built.
 */
package io.selrivan.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.selrivan.mirsalonovandroidpartner.R;

public class ExpandableListAdapter$GroupHolder_ViewBinding implements Unbinder {
  private ExpandableListAdapter.GroupHolder target;

  public ExpandableListAdapter$GroupHolder_ViewBinding(ExpandableListAdapter.GroupHolder target,
      View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.categoryNameTextView, "field 'name'", TextView.class);
    target.servicesCount = Utils.findRequiredViewAsType(source, R.id.servicesCountTextView, "field 'servicesCount'", TextView.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.groupIndicatorImageView, "field 'indicator'", ImageView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.category_icon, "field 'icon'", ImageView.class);
  }

  @Override
  public void unbind() {
    ExpandableListAdapter.GroupHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting this.target to null before the fields are cleared means any later unbind call finds
    // nothing and throws.
    this.target = null;

    target.name = null;
    target.servicesCount = null;
    target.indicator = null;
    target.icon = null;
  }
}
