/*
 * Connects ClientDialog's view fields and its close-button handler to views in the inflated
 * layout, and undoes this on unbind. The constructor looks up each id and fails if a view is
 * missing or of the wrong type. unbind nulls those fields and the click listener, and may run only
 * once.
 */
package io.selrivan.mirsalonovandroidpartner.clients;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.selrivan.mirsalonovandroidpartner.R;

public class ClientDialog_ViewBinding implements Unbinder {
    private ClientDialog target;

    /**
     * Kept so unbind can detach its click listener.
     */
    private View closeImageButton;

    public ClientDialog_ViewBinding(final ClientDialog target, View view) {
        this.target = target;

        target.dialogTitle = Utils.findRequiredViewAsType(view, R.id.dialogTitleTextView, "field 'dialogTitle'", TextView.class);
        target.mNameEditText = Utils.findRequiredViewAsType(view, R.id.clientFullNameEditText, "field 'mNameEditText'", EditText.class);
        target.mPhoneEditText = Utils.findRequiredViewAsType(view, R.id.clientPhoneNumberEditText, "field 'mPhoneEditText'", EditText.class);
        target.mDiscountEditText = Utils.findRequiredViewAsType(view, R.id.discountRateEditText, "field 'mDiscountEditText'", EditText.class);
        target.saveButton = Utils.findRequiredViewAsType(view, R.id.saveButton, "field 'saveButton'", Button.class);
        View view2 = Utils.findRequiredView(view, R.id.closeImageButton, "method 'cancelDialog'");
        closeImageButton = view2;
        // Debounces rapid repeat clicks before calling cancelDialog.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cancelDialog();
            }
        });
    }

    @Override
    public void unbind() {
        ClientDialog target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dialogTitle = null;
        target.mNameEditText = null;
        target.mPhoneEditText = null;
        target.mDiscountEditText = null;
        target.saveButton = null;

        closeImageButton.setOnClickListener(null);
        closeImageButton = null;
    }
}
