/*
 * Connects EditServiceDialog to its layout. Each view is found by id and assigned to the matching
 * dialog field, and the save and delete buttons get click listeners that call saveService and
 * deleteService. The two button views are also kept here, so that unbind can detach their
 * listeners. unbind sets to null every field the constructor assigned, and it throws if called a
 * second time.
 */
package io.selrivan.mirsalonovandroidpartner.services;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.selrivan.mirsalonovandroidpartner.R;

public class EditServiceDialog_ViewBinding implements Unbinder {
    private EditServiceDialog target;

    private View view7f0a02dc;

    private View view7f0a00fe;

    public EditServiceDialog_ViewBinding(final EditServiceDialog target, View source) {
        this.target = target;

        target.dialogTitle = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'dialogTitle'", TextView.class);
        target.closeDialogButton = Utils.findRequiredViewAsType(source, R.id.closeButton, "field 'closeDialogButton'", ImageButton.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.mDefaultEditText = Utils.findRequiredViewAsType(source, R.id.defaultNameET, "field 'mDefaultEditText'", EditText.class);
        target.mCustomNameEditText = Utils.findRequiredViewAsType(source, R.id.nameET, "field 'mCustomNameEditText'", EditText.class);
        target.mMinPriceEditText = Utils.findRequiredViewAsType(source, R.id.fromPriceET, "field 'mMinPriceEditText'", EditText.class);
        target.mMaxPriceEditText = Utils.findRequiredViewAsType(source, R.id.toPriceET, "field 'mMaxPriceEditText'", EditText.class);
        target.mDurationSpinner = Utils.findRequiredViewAsType(source, R.id.durationSpinner, "field 'mDurationSpinner'", Spinner.class);
        View view;
        // The save button is both a field and a click target, so it is found once as a plain View
        // and then cast. Both lookups throw if the view is missing or has another type.
        view = Utils.findRequiredView(source, R.id.saveButton, "field 'saveButton' and method 'saveService'");
        target.saveButton = Utils.castView(view, R.id.saveButton, "field 'saveButton'", Button.class);
        view7f0a02dc = view;
        // The debouncing listener ignores a second tap that arrives before the first has been
        // handled, which keeps a fast double tap from sending two PUT requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.saveService();
            }
        });
        view = Utils.findRequiredView(source, R.id.deleteButton, "field 'deleteButton' and method 'deleteService'");
        target.deleteButton = Utils.castView(view, R.id.deleteButton, "field 'deleteButton'", Button.class);
        view7f0a00fe = view;
        // This tap only opens the confirmation in deleteService; the DELETE request waits for the
        // user's answer.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.deleteService();
            }
        });
    }

    @Override
    public void unbind() {
        EditServiceDialog target = this.target;
        // Clearing target first makes a second unbind fail at once instead of touching views that
        // are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dialogTitle = null;
        target.closeDialogButton = null;
        target.progressBar = null;
        target.mDefaultEditText = null;
        target.mCustomNameEditText = null;
        target.mMinPriceEditText = null;
        target.mMaxPriceEditText = null;
        target.mDurationSpinner = null;
        target.saveButton = null;
        target.deleteButton = null;

        // Listeners are detached before the references go, so a later tap cannot call saveService
        // or deleteService on a dialog whose view fields are null.
        view7f0a02dc.setOnClickListener(null);
        view7f0a02dc = null;
        view7f0a00fe.setOnClickListener(null);
        view7f0a00fe = null;
    }
}
