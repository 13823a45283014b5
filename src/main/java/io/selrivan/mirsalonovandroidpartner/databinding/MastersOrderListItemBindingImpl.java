/*
 * Shows one master in a list row. setMaster stores the master, sets flag 0x1 and schedules a
 * rebind. executeBindings later copies the master's full name and profession into two TextViews
 * and passes the image URL to BindingAdapters.setAva for the avatar. invalidateAll, called once
 * from the constructor, sets flag 0x2 so the first bind pass runs before any master is set. The
 * dirty flags are shared by setter and bind pass and are read and written under the object's
 * monitor.
 */
package io.selrivan.mirsalonovandroidpartner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import io.selrivan.mirsalonovandroidpartner.BR;

/**
 * Binds a master's avatar, full name and profession into one row of the masters order list.
 */
public class MastersOrderListItemBindingImpl extends MastersOrderListItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // dirty flag: 0x1 master, 0x2 full rebind
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * The field initializer of mDirtyFlags runs before this constructor's body, so the closing
     * invalidateAll sets the starting flags.
     */
    public MastersOrderListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: the root (0), ivAva (1), masterNameTV (2) and professionTV (3).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private MastersOrderListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Each mapped view's binding tag is cleared once the view is held in a field; setRootTag
        // then ties the root to this binding.
        this.ivAva.setTag(null);
        this.masterNameTV.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.professionTV.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value with the full-rebind flag, which the 0x3 mask
                // still covers.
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
        if (BR.master == variableId) {
            setMaster((io.selrivan.model.Master) variable);
        }
        else {
            // Any other id returns false, so the caller can tell that the variable belongs to
            // another layout.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMaster(@Nullable io.selrivan.model.Master Master) {
        this.mMaster = Master;
        synchronized(this) {
            // OR keeps a full rebind that was asked for earlier, so one bind pass serves both
            // requests.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.master);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The locked copy-and-clear means a setMaster that runs during the bind pass sets the
            // flag again and gets another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        io.selrivan.model.Master master = mMaster;
        java.lang.String masterFullName = null;
        java.lang.String masterImageUrl = null;
        java.lang.String masterProfession = null;

        // 0x3 covers a change of the master and a full rebind. A null master leaves the texts
        // null and shows the default avatar.
        if ((dirtyFlags & 0x3L) != 0) {



                // Example: after setMaster alone dirtyFlags is 0x1, and 0x1 & 0x3 is nonzero, so
                // all three views are rebound.
                if (master != null) {
                    // read master.fullName
                    masterFullName = master.getFullName();
                    // read master.imageUrl
                    masterImageUrl = master.getImageUrl();
                    // read master.profession
                    masterProfession = master.getProfession();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // setAva receives the URL as read, which is null when no master is set.
            io.selrivan.binding.BindingAdapters.setAva(this.ivAva, masterImageUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.masterNameTV, masterFullName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.professionTV, masterProfession);
        }
    }
}
