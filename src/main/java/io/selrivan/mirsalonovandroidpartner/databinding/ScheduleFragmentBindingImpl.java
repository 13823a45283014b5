/*
 * Binds the schedule screen to a Master and a ScheduleViewModel, redrawing only the views whose
 * inputs changed. Setters and LiveData callbacks set bits in mDirtyFlags under the object lock and
 * then request a rebind. executeBindings takes a snapshot of those bits and clears them. It reads
 * the master's name, image URL and profession, plus the view model's loading and masters LiveData
 * values, and passes each to the view that depends on it. Setting a new view model re-reads both
 * LiveData objects and moves the observers onto them.
 */
package io.selrivan.mirsalonovandroidpartner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import io.selrivan.mirsalonovandroidpartner.BR;
import io.selrivan.mirsalonovandroidpartner.R;

public class ScheduleFragmentBindingImpl extends ScheduleFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Views that carry no binding expression are found by id and placed in slots 6 to 12 of
        // the bindings array. Slot 0 is the root, and slots 1 to 5 are the views that hold
        // expressions.
        sViewsWithIds.put(R.id.mainLayout, 6);
        sViewsWithIds.put(R.id.selectedMasterLayout, 7);
        sViewsWithIds.put(R.id.prevMonthBtn, 8);
        sViewsWithIds.put(R.id.currentMonthTV, 9);
        sViewsWithIds.put(R.id.nextMonthBtn, 10);
        sViewsWithIds.put(R.id.weekDays, 11);
        sViewsWithIds.put(R.id.calendar, 12);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ScheduleFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the number of slots mapBindings fills. Each slot is then cast in the private
        // constructor by its index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ScheduleFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves two observed fields: slot 0 for the loading LiveData and slot 1 for the
        // masters LiveData, matching the cases in onFieldChange. The casts must follow the
        // superclass parameter order; for example, bindings[12] becomes the calendar and
        // bindings[1] the progress bar.
        super(bindingComponent, root, 2
            , (com.squareapp.calendarview.CalendarPickerView) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ProgressBar) bindings[1]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[11]
            );
        this.ivAva.setTag(null);
        this.masterNameTV.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.noMasterTV.setTag(null);
        this.professionTV.setTag(null);
        this.progressBar.setTag(null);
        setRootTag(root);
        // The first full pass runs through invalidateAll. The field's all-ones initial value is
        // replaced here by the single 0x10 bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The mask is assigned rather than OR-ed. Every mask tested in executeBindings
                // (0x14, 0x1b, 0x19, 0x1a) contains 0x10, so this one bit refreshes every bound
                // view.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones initial value, counts as a pending rebind.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids return false without changing anything. A value of the wrong type fails at
        // the cast.
        if (BR.master == variableId) {
            setMaster((io.selrivan.model.Master) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((io.selrivan.mirsalonovandroidpartner.schedule.ScheduleViewModel) variable);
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
            // Bit 0x4 only matches the 0x14 mask, so a new master redraws the avatar, name and
            // profession and leaves the LiveData-driven views alone.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.master);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable io.selrivan.mirsalonovandroidpartner.schedule.ScheduleViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 is in both 0x19 and 0x1a, so a new view model re-reads both LiveData objects
            // and re-registers them.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 for loading, 1 for
        // masters. Returning true makes the base class schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoadingLV((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelMastersLV((androidx.lifecycle.LiveData<java.util.List<io.selrivan.model.Master>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLoadingLV(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelLoadingLV, int fieldId) {
        // Only field id 0, a change of the LiveData value, marks the loading bit. Any other id is
        // ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMastersLV(androidx.lifecycle.LiveData<java.util.List<io.selrivan.model.Master>> ViewModelMastersLV, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared together under the lock. A change that arrives during
        // binding therefore sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean AndroidXViewModelMastersLVEmpty = false;
        io.selrivan.model.Master master = mMaster;
        io.selrivan.mirsalonovandroidpartner.schedule.ScheduleViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingLVGetValueViewModelLoadingLV = null;
        androidx.lifecycle.LiveData<java.util.List<io.selrivan.model.Master>> viewModelMastersLV = null;
        java.lang.String masterProfession = null;
        java.lang.Boolean androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingLVGetValue1 = null;
        java.lang.String masterName = null;
        java.lang.Boolean androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingLVGetValueViewModelLoadingLVGetValue = null;
        java.lang.String masterImageUrl = null;
        java.util.List<io.selrivan.model.Master> AndroidXViewModelMastersLVGetValue = null;
        boolean AndroidXViewModelMastersLVEmptyAndroidXViewModelMastersLVGetValue = false;

        // When master is null, name, image URL and profession all stay null, and the adapters
        // below receive null.
        if ((dirtyFlags & 0x14L) != 0) {



                if (master != null) {
                    // read master.name
                    masterName = master.getName();
                    // read master.imageUrl
                    masterImageUrl = master.getImageUrl();
                    // read master.profession
                    masterProfession = master.getProfession();
                }
        }
        // 0x1b is the union of the two nested masks, so this block is entered when either
        // LiveData, the view model or the full-refresh bit is set.
        if ((dirtyFlags & 0x1bL) != 0) {


                if ((dirtyFlags & 0x19L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.loadingLV
                            androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingLVGetValueViewModelLoadingLV = viewModel.getLoadingLV();
                        }
                        // With a null view model this passes null, which drops the slot 0 observer
                        // instead of leaving the old LiveData attached.
                        updateLiveDataRegistration(0, androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingLVGetValueViewModelLoadingLV);


                        // A null LiveData or a null value unboxes to false, so the negated flag is
                        // true. Loading true gives false, and either null or false gives true, as
                        // the isInvisible argument for the progress bar.
                        if (androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingLVGetValueViewModelLoadingLV != null) {
                            // read viewModel.loadingLV.getValue()
                            androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingLVGetValueViewModelLoadingLVGetValue = androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingLVGetValueViewModelLoadingLV.getValue();
                        }


                        // read !androidx.databinding.ViewDataBinding.safeUnbox(viewModel.loadingLV.getValue())
                        androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingLVGetValue1 = !androidx.databinding.ViewDataBinding.safeUnbox(androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingLVGetValueViewModelLoadingLVGetValue);
                }
                if ((dirtyFlags & 0x1aL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.mastersLV
                            viewModelMastersLV = viewModel.getMastersLV();
                        }
                        updateLiveDataRegistration(1, viewModelMastersLV);


                        if (viewModelMastersLV != null) {
                            // read viewModel.mastersLV.getValue()
                            AndroidXViewModelMastersLVGetValue = viewModelMastersLV.getValue();
                        }


                        // A null list leaves the empty flag false, so noMasterTV receives true
                        // both for a null list and for a non-empty list. Only an empty list passes
                        // false.
                        if (AndroidXViewModelMastersLVGetValue != null) {
                            // read viewModel.mastersLV.getValue().empty
                            AndroidXViewModelMastersLVEmpty = AndroidXViewModelMastersLVGetValue.isEmpty();
                        }


                        // read !viewModel.mastersLV.getValue().empty
                        AndroidXViewModelMastersLVEmptyAndroidXViewModelMastersLVGetValue = !AndroidXViewModelMastersLVEmpty;
                }
        }
        // Views are written only after every value has been computed, each under the same mask
        // that computed its value.
        if ((dirtyFlags & 0x14L) != 0) {

            io.selrivan.binding.BindingAdapters.setAva(this.ivAva, masterImageUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.masterNameTV, masterName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.professionTV, masterProfession);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            io.selrivan.binding.BindingAdapters.visibilityGone(this.noMasterTV, AndroidXViewModelMastersLVEmptyAndroidXViewModelMastersLVGetValue);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // The third argument is always false here. Only the negated loading value varies.
            io.selrivan.binding.BindingAdapters.isInvisible(this.progressBar, androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingLVGetValue1, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.loadingLV
        flag 1 (0x2L): viewModel.mastersLV
        flag 2 (0x4L): master
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
