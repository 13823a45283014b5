/*
 * Binds a TitleListItem's title into the one TextView that makes up the layout. setTitleItem
 * records bit 0x1 and invalidateAll records bit 0x2 in mDirtyFlags. executeBindings clears the
 * mask under the lock and rewrites the text when either bit is set. There is no click handling, so
 * the class implements no callback interface.
 */
package io.selrivan.mirsalonovandroidpartner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import io.selrivan.mirsalonovandroidpartner.BR;

public class SettingsTitleListItemBindingImpl extends SettingsTitleListItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // dirty flag: 0x1 titleItem, 0x2 full rebind
    private long mDirtyFlags = 0xffffffffffffffffL;

    public SettingsTitleListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot: the title TextView, cast from index 0 below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private SettingsTitleListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[0]
            );
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the mask with 0x2; since the 0x3 test covers both bits, a pending 0x1
                // is not lost.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.titleItem == variableId) {
            setTitleItem((io.selrivan.mirsalonovandroidpartner.settings.TitleListItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTitleItem(@Nullable io.selrivan.mirsalonovandroidpartner.settings.TitleListItem TitleItem) {
        this.mTitleItem = TitleItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.titleItem);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String titleItemTitle = null;
        io.selrivan.mirsalonovandroidpartner.settings.TitleListItem titleItem = mTitleItem;

        // Both bits lead to the same work: 0x1 & 0x3 and 0x2 & 0x3 are both nonzero, so either
        // change rereads the title.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null item keeps titleItemTitle null, which clears the text.
                if (titleItem != null) {
                    // read titleItem.title
                    titleItemTitle = titleItem.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, titleItemTitle);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this never requests a rebind.
        return false;
    }
}
