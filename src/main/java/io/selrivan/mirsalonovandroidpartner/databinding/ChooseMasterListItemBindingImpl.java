/*
 * Implements the master row binding. Each setter records its variable in mDirtyFlags and requests
 * a rebind, and executeBindings updates only the views whose masks match the bits it takes. Bit
 * 0x1 is master, 0x2 isLast, 0x4 isSelectedMaster and 0x8 a full rebind. mCallback21, built with
 * this binding as its listener, is attached to mainLayout, and _internalCallbackOnClick clicks
 * radioBtn, so the row's layout forwards clicks to the radio button.
 */
package io.selrivan.mirsalonovandroidpartner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.selrivan.mirsalonovandroidpartner.BR;

public class ChooseMasterListItemBindingImpl extends ChooseMasterListItemBinding implements io.selrivan.mirsalonovandroidpartner.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Every non-root view carries a binding expression, so no id-only slots are needed.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @NonNull
    private final android.view.View.OnClickListener mCallback21;

    public ChooseMasterListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root LinearLayout in slot 0 and the tagged views in slots 1 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ChooseMasterListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[6]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.RadioButton) bindings[5]
            );
        this.divider.setTag(null);
        this.ivAva.setTag(null);
        this.mainLayout.setTag(null);
        this.masterNameTV.setTag(null);
        // The root has no field in the superclass, so it is kept here.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.professionTV.setTag(null);
        this.radioBtn.setTag(null);
        setRootTag(root);
        // listeners
        mCallback21 = new io.selrivan.mirsalonovandroidpartner.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces pending bits with 0x8. Because 0x8 lies in the masks 0x9, 0xa, 0x8 and
                // 0xc, the next pass refreshes every view.
                mDirtyFlags = 0x8L;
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
        // An unknown id returns false.
        if (BR.master == variableId) {
            // A non-Master value throws ClassCastException; for the two boolean ids, a null value
            // throws on unboxing.
            setMaster((io.selrivan.model.Master) variable);
        }
        else if (BR.isLast == variableId) {
            setIsLast((boolean) variable);
        }
        else if (BR.isSelectedMaster == variableId) {
            setIsSelectedMaster((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMaster(@Nullable io.selrivan.model.Master Master) {
        this.mMaster = Master;
        synchronized(this) {
            // Only master's bit is set, so the next pass skips the divider, the listener and the
            // radio button.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.master);
        super.requestRebind();
    }
    @Override
    public void setIsLast(boolean IsLast) {
        this.mIsLast = IsLast;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isLast);
        super.requestRebind();
    }
    @Override
    public void setIsSelectedMaster(boolean IsSelectedMaster) {
        this.mIsSelectedMaster = IsSelectedMaster;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.isSelectedMaster);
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
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the flags under the lock lets a setter running during the pass
            // schedule its own later pass.
            mDirtyFlags = 0;
        }
        io.selrivan.model.Master master = mMaster;
        java.lang.String MasterName = null;
        boolean isLast = mIsLast;
        java.lang.String MasterImageUrl = null;
        boolean isSelectedMaster = mIsSelectedMaster;
        java.lang.String MasterProfession = null;

        // A null master leaves all three strings null, so the name, profession and avatar are
        // bound with null.
        if ((dirtyFlags & 0x9L) != 0) {



                if (master != null) {
                    // read master.name
                    MasterName = master.getName();
                    // read master.imageUrl
                    MasterImageUrl = master.getImageUrl();
                    // read master.profession
                    MasterProfession = master.getProfession();
                }
        }
        // Example: setIsLast(true) alone sets 0x2, which matches 0xa here and none of the other
        // masks, so only the divider is updated.
        if ((0xaL & dirtyFlags) != 0) {
            io.selrivan.binding.BindingAdapters.visibilityGone(this.divider, isLast);
        }
        if ((0x9L & dirtyFlags) != 0) {
            io.selrivan.binding.BindingAdapters.setAva(this.ivAva, MasterImageUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.masterNameTV, MasterName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.professionTV, MasterProfession);
        }
        // The listener depends on no variable, so it is attached only on a full rebind.
        if ((dirtyFlags & 0x8L) != 0) {
            this.mainLayout.setOnClickListener(mCallback21);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.radioBtn, isSelectedMaster);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // radioBtn != null
        boolean radioBtnJavaLangObjectNull = false;



        // sourceId is not read, so any click routed here clicks radioBtn; performClick runs the
        // radio's own click handling.
        radioBtnJavaLangObjectNull = (this.radioBtn) != (null);
        if (radioBtnJavaLangObjectNull) {




            this.radioBtn.performClick();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): master
        flag 1 (0x2L): isLast
        flag 2 (0x4L): isSelectedMaster
        flag 3 (0x8L): null
    flag mapping end*/
}
