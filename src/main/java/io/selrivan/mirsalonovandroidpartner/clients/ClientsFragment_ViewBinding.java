/*
 * Assigns ClientsFragment's add button and progress bar from the inflated layout, failing if
 * either is missing or of the wrong type, and clears both fields on unbind, which may run only
 * once.
 */
package io.selrivan.mirsalonovandroidpartner.clients;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import io.selrivan.mirsalonovandroidpartner.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class ClientsFragment_ViewBinding implements Unbinder {
    private ClientsFragment target;

    public ClientsFragment_ViewBinding(ClientsFragment target, View view) {
        this.target = target;

        target.mAddButton = Utils.findRequiredViewAsType(view, R.id.addButton, "field 'mAddButton'", FloatingActionButton.class);
        target.mProgressBar = Utils.findRequiredViewAsType(view, R.id.mProgressBar, "field 'mProgressBar'", MaterialProgressBar.class);
    }

    @Override
    public void unbind() {
        ClientsFragment target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAddButton = null;
        target.mProgressBar = null;
    }
}
