/*
 * Puts the masters screen's progress bar into the fragment's mProgressBar field when built from
 * the root view. unbind sets that field back to null, so the fragment holds no reference to a
 * destroyed view.
 */
package io.selrivan.mirsalonovandroidpartner.masters;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.selrivan.mirsalonovandroidpartner.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class MastersFragment_ViewBinding implements Unbinder {
    private MastersFragment target;

    public MastersFragment_ViewBinding(MastersFragment target, View source) {
        this.target = target;

        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", MaterialProgressBar.class);
    }

    @Override
    public void unbind() {
        MastersFragment target = this.target;
        // unbind works once per binding; a second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mProgressBar = null;
    }
}
