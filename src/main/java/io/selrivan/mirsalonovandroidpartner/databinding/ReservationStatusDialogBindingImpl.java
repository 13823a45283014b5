/*
 * Implements the status dialog binding by recording which bindable values changed in a bit mask
 * and applying only the affected view updates on the next executeBindings pass. The constructor
 * collects the layout's views into an array with mapBindings, passes them to the parent, clears
 * their tags, and calls invalidateAll so the first pass updates everything. setStatus and
 * setIsLoading each store their value, set their bit, notify observers and request a rebind.
 * executeBindings copies and clears the mask under the lock, then refreshes the four row
 * backgrounds for a status change and the progress bar and save visibility for a loading change.
 */
package io.selrivan.mirsalonovandroidpartner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import io.selrivan.mirsalonovandroidpartner.BR;
import io.selrivan.binding.BindingAdapters;
import io.selrivan.mirsalonovandroidpartner.R;
import io.selrivan.mirsalonovandroidpartner.journal.ChangeReservationStatusDialogKt;

public class ReservationStatusDialogBindingImpl extends ReservationStatusDialogBinding {

    /**
     * No included layouts are mapped, so mapBindings gets null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to array indexes 7 to 17; indexes 0 to 6 are absent because those views are
     * the ones whose tags the constructor clears after mapping.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.sampleDialogContainer, 7);
        sViewsWithIds.put(R.id.closeBtn, 8);
        sViewsWithIds.put(R.id.clientStatus, 9);
        sViewsWithIds.put(R.id.awaitingIcon, 10);
        sViewsWithIds.put(R.id.awaitingText, 11);
        sViewsWithIds.put(R.id.notServedIcon, 12);
        sViewsWithIds.put(R.id.notServedText, 13);
        sViewsWithIds.put(R.id.confirmedIcon, 14);
        sViewsWithIds.put(R.id.confirmedText, 15);
        sViewsWithIds.put(R.id.servedIcon, 16);
        sViewsWithIds.put(R.id.servedIconText, 17);
    }
    /**
     * Lives only here, at index 6, and is not exposed by the parent class.
     */
    @NonNull
    private final android.widget.ProgressBar loadingProgress;

    public ReservationStatusDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the size of the bindings array, covering indexes 0 through 17.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ReservationStatusDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count is 0 because no observable fields are tracked, which is why
        // onFieldChange always returns false. Array slots go to parent parameters by position; for
        // example, bindings[0] is the CardView root and bindings[5] is save.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.TextView) bindings[17]
            );
        // Tags are cleared once the views have been found, so they no longer carry the values
        // mapBindings used.
        this.awaitingContainer.setTag(null);
        this.confirmedContainer.setTag(null);
        this.loadingProgress = (android.widget.ProgressBar) bindings[6];
        this.loadingProgress.setTag(null);
        this.notServedContainer.setTag(null);
        this.sampleReservationStatusDialog.setTag(null);
        this.save.setTag(null);
        this.servedContainer.setTag(null);
        setRootTag(root);
        // Marks the initial flag so the first pass runs every view update.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x4 is flag 2, which both the 0x5 and 0x6 tests
                // include, so all updates run; 0x4 & 0x5 = 0x4, which is non-zero.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial 0x4 before the first pass, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than status or isLoading returns false so callers know it was not handled.
        if (BR.status == variableId) {
            setStatus((io.selrivan.model.Reservation.Status) variable);
        }
        else if (BR.isLoading == variableId) {
            // The value is unboxed, so passing null for isLoading throws NullPointerException.
            setIsLoading((boolean) variable);
        }
        else {
            variableSet = false;
        }
            // Returns false for any other variable id, and nothing is stored in that case.
            return variableSet;
    }

    public void setStatus(@Nullable io.selrivan.model.Reservation.Status Status) {
        this.mStatus = Status;
        synchronized(this) {
            // Bit 0x1 marks status as changed; the lock keeps this OR from being lost against the
            // read-and-clear in executeBindings.
            mDirtyFlags |= 0x1L;
        }
        // Observers are notified before the rebind is requested, and both happen after the field
        // is written.
        notifyPropertyChanged(BR.status);
        super.requestRebind();
    }
    public void setIsLoading(boolean IsLoading) {
        this.mIsLoading = IsLoading;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isLoading);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observable fields, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the mask together means a setter that runs during this pass sets
        // bits for the next pass instead of having them wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Values are read after the mask is cleared, so a concurrent setter at least schedules
        // another pass.
        io.selrivan.model.Reservation.Status status = mStatus;
        boolean isLoading = mIsLoading;
        // Keeps false if the 0x6 block is skipped, but it is only read inside a block with the
        // same condition.
        boolean ifFalse = false;

        // 0x5 means status or initial. For example, if only isLoading changed, 0x2 & 0x5 = 0, so
        // the row backgrounds are not recomputed.
        if ((dirtyFlags & 0x5L) != 0) {
            ChangeReservationStatusDialogKt.awaitingBg(this.awaitingContainer, status);
            ChangeReservationStatusDialogKt.confirmedBg(this.confirmedContainer, status);
            ChangeReservationStatusDialogKt.notServedBg(this.notServedContainer, status);
            ChangeReservationStatusDialogKt.servedBg(this.servedContainer, status);
        }
        if ((dirtyFlags & 0x6L) != 0) {



                // read isLoading ? false : true
                ifFalse = !isLoading;
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The progress bar receives the inverted flag and save receives isLoading itself; with
            // isLoading true, visibilityGone gets false and isInvisible gets true.
            io.selrivan.binding.BindingAdapters.visibilityGone(this.loadingProgress, ifFalse);
            BindingAdapters.isInvisible(this.save, isLoading, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): status
        flag 1 (0x2L): isLoading
        flag 2 (0x4L): null
    flag mapping end*/
}
