/*
 * Connects each view field of MasterTurnoverDialog to the view with the matching id inside the
 * given root view, and clears those fields again on unbind. The constructor does all lookups at
 * once, so the root must already be the inflated dialog layout. Utils reports a missing id or a
 * view of the wrong class, using the description string to name the field. After unbind the
 * dialog's view fields are null, and a second unbind throws IllegalStateException.
 */
package io.selrivan.mirsalonovandroidpartner.journal;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.selrivan.mirsalonovandroidpartner.R;

import net.cachapa.expandablelayout.ExpandableLayout;

public class MasterTurnoverDialog_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null; that null is what marks the bindings as already
   * cleared.
   */
  private MasterTurnoverDialog target;

  public MasterTurnoverDialog_ViewBinding(MasterTurnoverDialog target, View source) {
    this.target = target;

    // These three layouts are bound only as plain View, so any view class with the id is accepted
    // and no class check is done.
    target.mainLayout = Utils.findRequiredView(source, R.id.mainLayout, "field 'mainLayout'");
    target.progressBarLayout = Utils.findRequiredView(source, R.id.progressBarLayout, "field 'progressBarLayout'");
    target.errorLayout = Utils.findRequiredView(source, R.id.errorLayout, "field 'errorLayout'");
    // The typed lookups also check the view's class, so a layout change such as turning an
    // ImageButton into an ImageView must be matched in the field type.
    target.errorLayoutText = Utils.findRequiredViewAsType(source, R.id.errorLayoutText, "field 'errorLayoutText'", TextView.class);
    target.tryAgainButton = Utils.findRequiredViewAsType(source, R.id.tryAgainButton, "field 'tryAgainButton'", Button.class);
    target.dialogTitleTextView = Utils.findRequiredViewAsType(source, R.id.dialogTitleTextView, "field 'dialogTitleTextView'", TextView.class);
    target.closeImageButton = Utils.findRequiredViewAsType(source, R.id.closeImageButton, "field 'closeImageButton'", ImageButton.class);
    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.dateTextView, "field 'dateTextView'", TextView.class);
    target.totalReservationsCountTextView = Utils.findRequiredViewAsType(source, R.id.totalReservationsCountTextView, "field 'totalReservationsCountTextView'", TextView.class);
    target.reservationsExpandableLayout = Utils.findRequiredViewAsType(source, R.id.reservationsExpandableLayout, "field 'reservationsExpandableLayout'", ExpandableLayout.class);
    target.expandReservationsCountButton = Utils.findRequiredViewAsType(source, R.id.expandReservationsCountButton, "field 'expandReservationsCountButton'", ImageView.class);
    target.servedReservationsCountTextView = Utils.findRequiredViewAsType(source, R.id.servedReservationsCountTextView, "field 'servedReservationsCountTextView'", TextView.class);
    target.notServedReservationsCountTextView = Utils.findRequiredViewAsType(source, R.id.notServedReservationsCountTextView, "field 'notServedReservationsCountTextView'", TextView.class);
    target.awaitingReservationsCountTextView = Utils.findRequiredViewAsType(source, R.id.awaitingReservationsCountTextView, "field 'awaitingReservationsCountTextView'", TextView.class);
    target.turnoverTextView = Utils.findRequiredViewAsType(source, R.id.turnoverTextView, "field 'turnoverTextView'", TextView.class);
    target.turnoverInCashTextView = Utils.findRequiredViewAsType(source, R.id.turnoverInCashTextView, "field 'turnoverInCashTextView'", TextView.class);
    target.turnoverInNonCashTextView = Utils.findRequiredViewAsType(source, R.id.turnoverInNonCashTextView, "field 'turnoverInNonCashTextView'", TextView.class);
    target.profitTextView = Utils.findRequiredViewAsType(source, R.id.profitTextView, "field 'profitTextView'", TextView.class);
    target.expenseAmountTextView = Utils.findRequiredViewAsType(source, R.id.expenseAmountTextView, "field 'expenseAmountTextView'", TextView.class);
    target.turnoverExpandableLayout = Utils.findRequiredViewAsType(source, R.id.turnoverExpandableLayout, "field 'turnoverExpandableLayout'", ExpandableLayout.class);
    // The field name and the layout id differ here; renaming either one means updating this
    // pairing along with the annotation in MasterTurnoverDialog.
    target.turnoverExpandButton = Utils.findRequiredViewAsType(source, R.id.expandTurnoverPaymentTypeButton, "field 'turnoverExpandButton'", ImageView.class);
    target.masterSalaryTextView = Utils.findRequiredViewAsType(source, R.id.masterSalaryTextView, "field 'masterSalaryTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field cleared before the view fields are nulled, so
    // any later call sees null and throws.
    MasterTurnoverDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field bound in the constructor is reset here, which drops the dialog's references to
    // the destroyed views; after this, code in the dialog that reads these fields gets null.
    target.mainLayout = null;
    target.progressBarLayout = null;
    target.errorLayout = null;
    target.errorLayoutText = null;
    target.tryAgainButton = null;
    target.dialogTitleTextView = null;
    target.closeImageButton = null;
    target.dateTextView = null;
    target.totalReservationsCountTextView = null;
    target.reservationsExpandableLayout = null;
    target.expandReservationsCountButton = null;
    target.servedReservationsCountTextView = null;
    target.notServedReservationsCountTextView = null;
    target.awaitingReservationsCountTextView = null;
    target.turnoverTextView = null;
    target.turnoverInCashTextView = null;
    target.turnoverInNonCashTextView = null;
    target.profitTextView = null;
    target.expenseAmountTextView = null;
    target.turnoverExpandableLayout = null;
    target.turnoverExpandButton = null;
    target.masterSalaryTextView = null;
  }
}
