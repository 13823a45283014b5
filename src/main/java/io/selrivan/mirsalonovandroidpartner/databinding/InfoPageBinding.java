package io.selrivan.mirsalonovandroidpartner.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * The binding of info_page, which WelcomeActivity reads only for its constraints (ConstraintSet);
 * it has no variables and no views the code reads.
 */
public abstract class InfoPageBinding extends ViewDataBinding {
  /**
   * _localFieldCount is passed through unchanged; InfoPageBindingImpl passes 0 because it observes
   * no fields.
   */
  protected InfoPageBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
