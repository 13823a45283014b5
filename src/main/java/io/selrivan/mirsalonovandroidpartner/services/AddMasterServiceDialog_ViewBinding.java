/*
 * Connects AddMasterServiceDialog to its inflated layout. The constructor finds the title, search
 * field, list and progress bar and assigns them to the dialog's fields, then attaches click
 * listeners that call addToMaster and cancelDialog. The two button views are kept in fields only
 * so that unbind can detach their listeners. unbind clears every reference and can run only once.
 */
package io.selrivan.mirsalonovandroidpartner.services;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.selrivan.mirsalonovandroidpartner.R;

public class AddMasterServiceDialog_ViewBinding implements Unbinder {
    private AddMasterServiceDialog target;

    private View view7f0a0054;

    private View view7f0a00cf;

    public AddMasterServiceDialog_ViewBinding(final AddMasterServiceDialog target, View source) {
        this.target = target;

        target.dialogTitle = Utils.findRequiredViewAsType(source, R.id.dialogTitleTextView, "field 'dialogTitle'", TextView.class);
        target.searchEditText = Utils.findRequiredViewAsType(source, R.id.searchEditText, "field 'searchEditText'", EditText.class);
        target.servicesListView = Utils.findRequiredViewAsType(source, R.id.servicesListView, "field 'servicesListView'", ListView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        View view;
        // findRequiredView throws an exception naming the method if the layout lacks this button,
        // so a missing view shows up at bind time rather than on the first tap.
        view = Utils.findRequiredView(source, R.id.addToMasterButton, "method 'addToMaster'");
        view7f0a0054 = view;
        // The debouncing listener ignores a second tap that arrives before the first has been
        // handled, so one quick double tap does not post the same services twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addToMaster();
            }
        });
        view = Utils.findRequiredView(source, R.id.closeImageButton, "method 'cancelDialog'");
        view7f0a00cf = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancelDialog();
            }
        });
    }

    @Override
    public void unbind() {
        AddMasterServiceDialog target = this.target;
        // Clearing target first makes a repeated unbind fail right away instead of touching views
        // that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dialogTitle = null;
        target.searchEditText = null;
        target.servicesListView = null;
        target.progressBar = null;

        // Listeners are removed before the views are dropped, so a tap after unbind cannot reach a
        // dialog whose fields are null.
        view7f0a0054.setOnClickListener(null);
        view7f0a0054 = null;
        view7f0a00cf.setOnClickListener(null);
        view7f0a00cf = null;
    }
}
