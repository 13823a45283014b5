/*
 * Implements the reservation row binding: setters mark bits in mDirtyFlags, and executeBindings
 * copies the item's checked flag into checkBox and its title into title. On a full rebind,
 * executeBindings also attaches the single click callback to checkBox. When checkBox is clicked,
 * the callback reads the current listener and item and passes the item's check event type to
 * CheckListener.onChecked. The bit mask is shared between setters and executeBindings under the
 * instance lock, so changes made during a pass survive to the next.
 */
package io.selrivan.mirsalonovandroidpartner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import io.selrivan.mirsalonovandroidpartner.BR;

public class SettingsReservationListItemBindingImpl extends SettingsReservationListItemBinding implements io.selrivan.mirsalonovandroidpartner.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    // dirty flag: 0x1 checkListener, 0x2 reservationItem, 0x4 full rebind
    private long mDirtyFlags = 0xffffffffffffffffL;

    public SettingsReservationListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // No ids are mapped; the three slots are cast below as 0 container, 1 title and 2
        // checkBox.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SettingsReservationListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            );
        this.checkBox.setTag(null);
        this.container.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new io.selrivan.mirsalonovandroidpartner.generated.callback.OnClickListener(this, 1);
        // Sets 0x4 so the first executeBindings fills the check state and title and attaches
        // mCallback3 to checkBox.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        // A wrong object type for a matched id fails at the cast with a ClassCastException; an
        // unmatched id sets nothing and returns false.
        if (BR.checkListener == variableId) {
            setCheckListener((io.selrivan.mirsalonovandroidpartner.settings.SettingsFragmentV2.CheckListener) variable);
        }
        else if (BR.reservationItem == variableId) {
            setReservationItem((io.selrivan.mirsalonovandroidpartner.settings.ReservationListItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCheckListener(@Nullable io.selrivan.mirsalonovandroidpartner.settings.SettingsFragmentV2.CheckListener CheckListener) {
        this.mCheckListener = CheckListener;
        synchronized(this) {
            // Bit 0x1 passes neither the 0x6 nor the 0x4 test, so changing the listener triggers
            // no view update.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.checkListener);
        super.requestRebind();
    }
    @Override
    public void setReservationItem(@Nullable io.selrivan.mirsalonovandroidpartner.settings.ReservationListItem ReservationItem) {
        this.mReservationItem = ReservationItem;
        synchronized(this) {
            // Bit 0x2 makes the next pass reread checked and title from the new item.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.reservationItem);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean reservationItemChecked = false;
        java.lang.String reservationItemTitle = null;
        io.selrivan.mirsalonovandroidpartner.settings.SettingsFragmentV2.CheckListener checkListener = mCheckListener;
        io.selrivan.mirsalonovandroidpartner.settings.ReservationListItem reservationItem = mReservationItem;

        // A null item leaves checked false and title null, so the box is unchecked and the text
        // cleared.
        if ((dirtyFlags & 0x6L) != 0) {



                if (reservationItem != null) {
                    // read reservationItem.checked
                    reservationItemChecked = reservationItem.isChecked();
                    // read reservationItem.title
                    reservationItemTitle = reservationItem.getTitle();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // For example, flags 0x2 after setReservationItem: 0x2 & 0x6 is nonzero, so the box
            // state and title are rewritten while the click listener is left alone.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBox, reservationItemChecked);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, reservationItemTitle);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Only on a full rebind; mCallback3 is created once and stays attached.
            this.checkBox.setOnClickListener(mCallback3);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // checkListener
        io.selrivan.mirsalonovandroidpartner.settings.SettingsFragmentV2.CheckListener checkListener = mCheckListener;
        // reservationItem
        io.selrivan.mirsalonovandroidpartner.settings.ReservationListItem reservationItem = mReservationItem;
        // checkListener != null
        boolean checkListenerJavaLangObjectNull = false;
        // reservationItem != null
        boolean reservationItemJavaLangObjectNull = false;
        // reservationItem.getCheckEventType()
        int reservationItemCheckEventType = 0;



        checkListenerJavaLangObjectNull = (checkListener) != (null);
        reservationItemJavaLangObjectNull = (reservationItem) != (null);
        // Fires only when the listener and the item are both set. It passes checkBox, where this
        // callback is attached, together with the item's check event type; the box's checked state
        // is not passed.
        if (checkListenerJavaLangObjectNull) {
            if (reservationItemJavaLangObjectNull) {




                reservationItemCheckEventType = reservationItem.getCheckEventType();


                checkListener.onChecked(checkBox, reservationItemCheckEventType);
            }
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this never requests a rebind.
        return false;
    }
}
