/*
 * Implements the journal container binding. Its constructor maps the inflated views into an array,
 * hands them to the abstract class, tags the root and schedules a first rebind. A dirty-flag long,
 * guarded by synchronized(this), records pending work: invalidateAll sets it, executeBindings
 * clears it, and hasPendingBindings reports whether it is nonzero.
 */
package io.selrivan.mirsalonovandroidpartner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.selrivan.mirsalonovandroidpartner.BR;
import io.selrivan.mirsalonovandroidpartner.R;

public class ActivityJournalEventContainerBindingImpl extends ActivityJournalEventContainerBinding   {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array, with slot 0 kept for the root, so
        // mapBindings is called with size 5. For example, R.id.toolbar maps to 1, so bindings[1]
        // is cast to Toolbar and passed as the toolbar argument.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.tab_layout, 2);
        sViewsWithIds.put(R.id.viewPager, 3);
        sViewsWithIds.put(R.id.dimBackground, 4);
    }

    public ActivityJournalEventContainerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityJournalEventContainerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // _localFieldCount is 0 because no observable fields are tracked, which matches
        // onFieldChange returning false unconditionally.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[4]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (com.google.android.material.tabs.TabLayout) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (androidx.viewpager.widget.ViewPager) bindings[3]
            );
        // this.root is the CoordinatorLayout field, while the bare root below is the constructor's
        // View parameter; the field's tag is cleared before setRootTag stores this binding on the
        // view.
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x2 is set here; setReservationClicked stores its value without
                // touching these flags or calling requestRebind.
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
        // reservationClicked is the only variable this binding accepts; every other id returns false. The
        // value must be a non-null Boolean, because unboxing null throws a NullPointerException.
        if (BR.reservationClicked == variableId) {
            setReservationClicked((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setReservationClicked(boolean ReservationClicked) {
        this.mReservationClicked = ReservationClicked;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Field initializers run before the constructor body, so this all-ones value is replaced by
     * invalidateAll during construction; any nonzero value means a rebind is pending.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
