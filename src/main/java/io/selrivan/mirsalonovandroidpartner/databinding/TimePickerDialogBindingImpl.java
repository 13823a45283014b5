package io.selrivan.mirsalonovandroidpartner.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.selrivan.mirsalonovandroidpartner.BR;
import io.selrivan.binding.BindingAdapters;
import io.selrivan.mirsalonovandroidpartner.R;

/**
 * Concrete binding for time_picker_dialog: hideDots hides the ":" between the hour and minute
 * pickers; the pickers and buttons are reached by id.
 */
public class TimePickerDialogBindingImpl extends TimePickerDialogBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root and slot 1 the bound dots text; the id-only views take slots 2 to 6,
        // so mapBindings is given 7.
        sViewsWithIds = new SparseIntArray();
        // These slot numbers must match the casts in the private constructor: 2 is the Guideline,
        // 3 and 4 are the NumberPickers, and 5 and 6 are TextViews.
        sViewsWithIds.put(R.id.centerGuideLine, 2);
        sViewsWithIds.put(R.id.hourPicker, 3);
        sViewsWithIds.put(R.id.minutePicker, 4);
        sViewsWithIds.put(R.id.okButton, 5);
        sViewsWithIds.put(R.id.cancelButton, 6);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public TimePickerDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private TimePickerDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the superclass parameters; no observable fields are watched.
        super(bindingComponent, root, 0
            , (TextView) bindings[6]
            , (Guideline) bindings[2]
            , (NumberPicker) bindings[3]
            , (NumberPicker) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textView6.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // invalidateAll sets only flag 1 (0x2), not hideDots' flag. executeBindings tests
                // the mask 0x3, so a full rebind still applies hideDots; for example 0x2 & 0x3 =
                // 0x2.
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
        if (BR.hideDots == variableId) {
            // The cast accepts null but throws ClassCastException for any value that is not a
            // Boolean.
            setHideDots((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            // Any other id returns false, so the caller can tell that nothing was set.
            return variableSet;
    }

    @Override
    public void setHideDots(@Nullable Boolean HideDots) {
        this.mHideDots = HideDots;
        synchronized(this) {
            // Setting the flag only marks hideDots as dirty. The view changes later, in
            // executeBindings, after requestRebind.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.hideDots);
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
            mDirtyFlags = 0;
        }
        java.lang.Boolean hideDots = mHideDots;
        // The false default is used only inside the 0x3 check, which also assigns the value.
        boolean androidxDatabindingViewDataBindingSafeUnboxHideDots = false;

        if ((dirtyFlags & 0x3L) != 0) {



                // read safeUnbox(hideDots); a null value shows the dots
                androidxDatabindingViewDataBindingSafeUnboxHideDots = ViewDataBinding.safeUnbox(hideDots);
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            BindingAdapters.visibilityGone(this.textView6, androidxDatabindingViewDataBindingSafeUnboxHideDots);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): hideDots
        flag 1 (0x2L): null
    flag mapping end*/
}
