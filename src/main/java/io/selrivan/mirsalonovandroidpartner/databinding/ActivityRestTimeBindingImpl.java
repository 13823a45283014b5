/*
 * Binds a RestTimeViewModel to the activity_rest_time views by observing six of its LiveData
 * values and keeping one bit per input in mDirtyFlags. A change arrives through onFieldChange,
 * which sets the bit for that LiveData, or through setViewModel and invalidateAll, which set bits
 * that every view group checks; the base class then schedules executeBindings. executeBindings
 * first reads each dirty LiveData and re-registers its observer, then writes texts, visibility,
 * the spinner state and the click listeners. The two CardView buttons send their clicks through
 * _internalCallbackOnClick to the model's delete and create actions.
 */
package io.selrivan.mirsalonovandroidpartner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.selrivan.mirsalonovandroidpartner.BR;
import io.selrivan.mirsalonovandroidpartner.R;

/**
 * Implements the click Listener interface so both button listeners can route clicks back here,
 * told apart by a numeric source id.
 */
public class ActivityRestTimeBindingImpl extends ActivityRestTimeBinding implements io.selrivan.mirsalonovandroidpartner.generated.callback.OnClickListener.Listener {

    /**
     * No layouts are included, so mapBindings receives null for the include table.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views listed here are found by id and placed at indices 11 to 20 of the 21-slot bindings
        // array; indices 0 to 10 hold the views the layout tags for binding, with the root at 0.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(io.selrivan.mirsalonovandroidpartner.R.id.reservationPage, 11);
        sViewsWithIds.put(io.selrivan.mirsalonovandroidpartner.R.id.tvMaster, 12);
        sViewsWithIds.put(io.selrivan.mirsalonovandroidpartner.R.id.dateLabel, 13);
        sViewsWithIds.put(io.selrivan.mirsalonovandroidpartner.R.id.timeLabel, 14);
        sViewsWithIds.put(io.selrivan.mirsalonovandroidpartner.R.id.endTimeLabel, 15);
        sViewsWithIds.put(io.selrivan.mirsalonovandroidpartner.R.id.left, 16);
        sViewsWithIds.put(io.selrivan.mirsalonovandroidpartner.R.id.top, 17);
        sViewsWithIds.put(io.selrivan.mirsalonovandroidpartner.R.id.right, 18);
        sViewsWithIds.put(io.selrivan.mirsalonovandroidpartner.R.id.timeStartPosition, 19);
        sViewsWithIds.put(io.selrivan.mirsalonovandroidpartner.R.id.guideline4, 20);
    }
    // views
    @NonNull
    private final android.widget.ProgressBar mboundView10;
    /**
     * mboundView10, mboundView7 and mboundView9 have no public field: the progress bar, the view
     * driven by the same id==0 flag as the delete button, and the text that shows add or save.
     */
    @NonNull
    private final android.view.View mboundView7;
    @NonNull
    private final android.widget.TextView mboundView9;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    /**
     * mCallback6 carries source id 1 and goes on deleteRestTimeBtn; mCallback7 carries id 2 and
     * goes on createRestTimeBtn.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback7;

    /**
     * mapBindings walks the root view and fills the 21-slot array, using sViewsWithIds for the
     * views found by id; the private constructor then picks the views out by index.
     */
    public ActivityRestTimeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ActivityRestTimeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of LiveData slots, ids 0 to 5, shared by updateLiveDataRegistration and
        // onFieldChange. Each cast fixes which array index feeds which field, e.g. bindings[1] is
        // masterNameSpinner and bindings[0] the root.
        super(bindingComponent, root, 6
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.cardview.widget.CardView) bindings[8]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[2]
            , (androidx.cardview.widget.CardView) bindings[6]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[20]
            , (androidx.constraintlayout.widget.Guideline) bindings[16]
            , (android.widget.Spinner) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (androidx.constraintlayout.widget.Guideline) bindings[18]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[14]
            , (androidx.constraintlayout.widget.Guideline) bindings[19]
            , (androidx.constraintlayout.widget.Guideline) bindings[17]
            , (android.widget.TextView) bindings[12]
            );
        // Clearing the tags removes the markers by which mapBindings located these bound views.
        this.btnContainer.setTag(null);
        this.createRestTimeBtn.setTag(null);
        this.dateTextView.setTag(null);
        this.deleteRestTimeBtn.setTag(null);
        this.endTimeTextView.setTag(null);
        this.masterNameSpinner.setTag(null);
        this.mboundView10 = (android.widget.ProgressBar) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView7 = (android.view.View) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.root.setTag(null);
        this.startTimeTextView.setTag(null);
        // Links this binding to the root view so it can be looked up again from that view.
        setRootTag(root);
        // listeners
        mCallback6 = new io.selrivan.mirsalonovandroidpartner.generated.callback.OnClickListener(this, 1);
        mCallback7 = new io.selrivan.mirsalonovandroidpartner.generated.callback.OnClickListener(this, 2);
        // Requests the first full pass; the two listeners are created just above, before the pass
        // that attaches them is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only flag 7 (0x80) is set, yet every apply block tests a mask containing 0x80,
                // e.g. 0x80 & 0xc1 = 0x80, so all views are rebuilt and the listeners reattached.
                // Assigning rather than OR-ing drops other pending bits, which 0x80 already
                // covers.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // mDirtyFlags starts as all ones and invalidateAll leaves 0x80, so this is true from
            // construction until the first executeBindings pass clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only viewModel is set here; any other id is ignored and reported as not set.
        if (BR.viewModel == variableId) {
            setViewModel((io.selrivan.mirsalonovandroidpartner.journal.rest_time.RestTimeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable io.selrivan.mirsalonovandroidpartner.journal.rest_time.RestTimeViewModel ViewModel) {
        // Flag 6 (0x40) is in every compute and apply mask except the listener one, e.g. 0x40 &
        // 0xe0 = 0x40, so all model-derived views are recomputed. The click listeners are left
        // alone because they read mViewModel at click time.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration in executeBindings (0
        // masterRestTime through 5 endTime); an unknown slot returns false, so no rebind is
        // requested.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMasterRestTime((androidx.lifecycle.LiveData<io.selrivan.model.MasterRestTime>) object, fieldId);
            case 1 :
                return onChangeViewModelMasterList((androidx.lifecycle.LiveData<java.util.List<io.selrivan.model.Master>>) object, fieldId);
            case 2 :
                return onChangeViewModelSendRestTimeStatus((androidx.lifecycle.LiveData<io.selrivan.mirsalonovandroidpartner.journal.reservation.viewModels.ApiStatus>) object, fieldId);
            case 3 :
                return onChangeViewModelStartTime((androidx.lifecycle.LiveData<java.util.Calendar>) object, fieldId);
            case 4 :
                return onChangeViewModelMaster((androidx.lifecycle.LiveData<io.selrivan.model.Master>) object, fieldId);
            case 5 :
                return onChangeViewModelEndTime((androidx.lifecycle.LiveData<java.util.Calendar>) object, fieldId);
        }
        return false;
    }
    /**
     * Each onChange handler accepts only fieldId 0, the id under which a LiveData change is
     * reported. It sets that LiveData's bit and returns true so a rebind follows; any other
     * fieldId is ignored.
     */
    private boolean onChangeViewModelMasterRestTime(androidx.lifecycle.LiveData<io.selrivan.model.MasterRestTime> ViewModelMasterRestTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern for masterList, bit 0x2.
     */
    private boolean onChangeViewModelMasterList(androidx.lifecycle.LiveData<java.util.List<io.selrivan.model.Master>> ViewModelMasterList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern for sendRestTimeStatus, bit 0x4.
     */
    private boolean onChangeViewModelSendRestTimeStatus(androidx.lifecycle.LiveData<io.selrivan.mirsalonovandroidpartner.journal.reservation.viewModels.ApiStatus> ViewModelSendRestTimeStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern for startTime, bit 0x8.
     */
    private boolean onChangeViewModelStartTime(androidx.lifecycle.LiveData<java.util.Calendar> ViewModelStartTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern for master, bit 0x10.
     */
    private boolean onChangeViewModelMaster(androidx.lifecycle.LiveData<io.selrivan.model.Master> ViewModelMaster, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern for endTime, bit 0x20.
     */
    private boolean onChangeViewModelEndTime(androidx.lifecycle.LiveData<java.util.Calendar> ViewModelEndTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are snapshotted and cleared under the lock, so a LiveData change that arrives
        // while the views are being written sets a fresh bit and triggers another pass instead of
        // being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<io.selrivan.model.MasterRestTime> viewModelMasterRestTime = null;
        androidx.lifecycle.LiveData<java.util.List<io.selrivan.model.Master>> viewModelMasterList = null;
        androidx.lifecycle.LiveData<io.selrivan.model.Master> viewModelMaster = null;
        io.selrivan.mirsalonovandroidpartner.journal.rest_time.RestTimeViewModel viewModel = mViewModel;
        java.lang.String timeToString = null;
        java.lang.String viewModelEndTimeGetTimeInString = null;
        java.util.List<io.selrivan.model.Master> viewModelMasterListGetValue = null;
        java.lang.String dateWithoutDayOfWeekViewModelStartTimeGetValue = null;
        io.selrivan.model.Master viewModelMasterGetValue = null;
        io.selrivan.mirsalonovandroidpartner.journal.reservation.viewModels.ApiStatus viewModelSendRestTimeStatusGetValue = null;
        boolean viewModelSendRestTimeStatusGetValueLOADING = false;
        boolean viewModelSendRestTimeStatusGetValueApiStatusLOADING = false;
        androidx.lifecycle.LiveData<java.util.Calendar> viewModelEndTime = null;
        java.util.Calendar viewModelMasterRestTimeGetValue = null;
        java.util.Calendar viewModelStartTimeGetValue = null;
        io.selrivan.model.MasterRestTime viewModelMasterRestTimeGetValue1 = null;
        androidx.lifecycle.LiveData<io.selrivan.mirsalonovandroidpartner.journal.reservation.viewModels.ApiStatus> viewModelSendRestTimeStatus = null;
        androidx.lifecycle.LiveData<java.util.Calendar> viewModelStartTime = null;
        boolean viewModelMasterRestTimeIdInt0 = false;
        int masterRestTimeId = 0;
        java.lang.String saveOrCreateMessage = null;

        // 0xff covers bits 0 to 7; each group below tests its own input bit together with 0x40
        // (new view model) and 0x80 (full invalidation).
        if ((dirtyFlags & 0xffL) != 0) {


            // 0xc1 = masterRestTime 0x1 | 0x40 | 0x80.
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.masterRestTime
                        viewModelMasterRestTime = viewModel.getMasterRestTime();
                    }
                    // Re-registering keeps the observer on the current LiveData; when viewModel is
                    // null this passes null for slot 0.
                    updateLiveDataRegistration(0, viewModelMasterRestTime);


                    if (viewModelMasterRestTime != null) {
                        // read viewModel.masterRestTime.getValue()
                        viewModelMasterRestTimeGetValue1 = viewModelMasterRestTime.getValue();
                    }

                    // masterRestTimeId stays 0 when the model, the LiveData or its value is null,
                    // so a missing record is handled like a new one. Id 0 gives the add label and
                    // a true flag; any other id gives the save label and false.
                    if ((viewModelMasterRestTimeGetValue1) != null) {
                        // read viewModel.masterRestTime.getValue().id
                        masterRestTimeId = viewModelMasterRestTimeGetValue1.getId();
                    }
                // read viewModel.masterRestTime.getValue().id == 0
                viewModelMasterRestTimeIdInt0 = (masterRestTimeId) == (0);
                // read viewModel.masterRestTime.getValue().id == 0 ? @string/add : @string/save
                saveOrCreateMessage = ((viewModelMasterRestTimeIdInt0) ? mboundView9.getResources().getString(R.string.add) : mboundView9.getResources().getString(R.string.save));

                if ((dirtyFlags & 0xc1L) != 0) {
                    dirtyFlags |= viewModelMasterRestTimeIdInt0 ? 512L : 256L;
                }
            }
            // 0xd2 = masterList 0x2 | master 0x10 | 0x40 | 0x80, so a change to either input
            // re-reads both. For example, a new master (0x10 & 0xd2 = 0x10) also refetches the
            // list, because setMasterList takes the two together.
            if ((dirtyFlags & 0xd2L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.masterList
                        viewModelMasterList = viewModel.getMasterList();
                    }
                    updateLiveDataRegistration(1, viewModelMasterList);
                if ((dirtyFlags & 0xd2L) != 0) {
                    if(viewModelMasterList != null) {
                        // read viewModel.masterList.getValue()
                        viewModelMasterListGetValue = viewModelMasterList.getValue();
                    }
                }
                    if (viewModel != null) {
                        // read viewModel.master
                        viewModelMaster = viewModel.getMaster();
                    }
                    updateLiveDataRegistration(4, viewModelMaster);


                    if (viewModelMaster != null) {
                        // read viewModel.master.getValue()
                        viewModelMasterGetValue = viewModelMaster.getValue();
                    }
            }
            // A null status counts as not LOADING, so the two flags are always opposite:
            // btnContainer gets true only while loading, and the progress bar gets true in every
            // other case.
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.sendRestTimeStatus
                        viewModelSendRestTimeStatus = viewModel.getSendRestTimeStatus();
                    }
                    updateLiveDataRegistration(2, viewModelSendRestTimeStatus);


                    if (viewModelSendRestTimeStatus != null) {
                        // read viewModel.sendRestTimeStatus.getValue()
                        viewModelSendRestTimeStatusGetValue = viewModelSendRestTimeStatus.getValue();
                    }


                    // read viewModel.sendRestTimeStatus.getValue() == ApiStatus.LOADING
                    viewModelSendRestTimeStatusGetValueApiStatusLOADING = viewModelSendRestTimeStatusGetValue == (io.selrivan.mirsalonovandroidpartner.journal.reservation.viewModels.ApiStatus.LOADING);

                    // read !(viewModel.sendRestTimeStatus.getValue() == ApiStatus.LOADING)
                    viewModelSendRestTimeStatusGetValueLOADING = !(viewModelSendRestTimeStatusGetValue == (io.selrivan.mirsalonovandroidpartner.journal.reservation.viewModels.ApiStatus.LOADING));
            }
            // The date text and the start time text come from the same Calendar, so one startTime
            // change updates both views.
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.startTime
                        viewModelStartTime = viewModel.getStartTime();
                    }
                    updateLiveDataRegistration(3, viewModelStartTime);


                    if (viewModelStartTime != null) {
                        // read viewModel.startTime.getValue()
                        viewModelStartTimeGetValue = viewModelStartTime.getValue();
                    }


                    // read DateUtil.getTimeInString(viewModel.startTime.getValue())
                    timeToString = io.selrivan.utils.DateUtil.getTimeInString(viewModelStartTimeGetValue);
                    // read DateUtil.getDateWithoutDayOfWeek(viewModel.startTime.getValue())
                    dateWithoutDayOfWeekViewModelStartTimeGetValue = io.selrivan.utils.DateUtil.getDateWithoutDayOfWeek(viewModelStartTimeGetValue);
            }
            if ((dirtyFlags & 0xe0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.endTime
                        viewModelEndTime = viewModel.getEndTime();
                    }
                    updateLiveDataRegistration(5, viewModelEndTime);


                    // The end time value is kept in viewModelMasterRestTimeGetValue, which only
                    // feeds the endTimeTextView text below.
                    if (viewModelEndTime != null) {
                        // read viewModel.endTime.getValue()
                        viewModelMasterRestTimeGetValue = viewModelEndTime.getValue();
                    }


                    // read DateUtil.getTimeInString(viewModel.endTime.getValue())
                    viewModelEndTimeGetTimeInString = io.selrivan.utils.DateUtil.getTimeInString(viewModelMasterRestTimeGetValue);
            }
        }
        // Each apply block reuses the mask of the compute block that filled its values, so a view
        // is written only when its inputs were read in this pass; values from skipped blocks stay
        // at their null or false defaults.
        if ((dirtyFlags & 0xc4L) != 0) {

            io.selrivan.binding.BindingAdapters.isInvisible(this.btnContainer, viewModelSendRestTimeStatusGetValueApiStatusLOADING, false);
            io.selrivan.binding.BindingAdapters.visibilityGone(this.mboundView10, viewModelSendRestTimeStatusGetValueLOADING);
        }
        // Only full invalidation sets the listeners; they look up mViewModel on each click, so a
        // new view model needs no reattachment.
        if ((dirtyFlags & 0x80L) != 0) {

            this.createRestTimeBtn.setOnClickListener(mCallback7);
            this.deleteRestTimeBtn.setOnClickListener(mCallback6);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateTextView, dateWithoutDayOfWeekViewModelStartTimeGetValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.startTimeTextView, timeToString);
        }
        // The id==0 flag drives the delete button and mboundView7 through visibilityGone and makes
        // the spinner clickable and enabled, so a master can be chosen only while the record is
        // new.
        if ((dirtyFlags & 0xc1L) != 0) {

            io.selrivan.binding.BindingAdapters.visibilityGone(this.deleteRestTimeBtn, viewModelMasterRestTimeIdInt0);
            this.masterNameSpinner.setClickable(viewModelMasterRestTimeIdInt0);
            this.masterNameSpinner.setEnabled(viewModelMasterRestTimeIdInt0);
            io.selrivan.binding.BindingAdapters.visibilityGone(this.mboundView7, viewModelMasterRestTimeIdInt0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, saveOrCreateMessage);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.endTimeTextView, viewModelEndTimeGetTimeInString);
        }
        if ((dirtyFlags & 0xd2L) != 0) {

            // Receives both the list and the selected master; either can be null when the model or
            // its values are missing.
            io.selrivan.mirsalonovandroidpartner.journal.ReservationPageBindingAdapter.setMasterList(this.masterNameSpinner, viewModelMasterListGetValue, viewModelMasterGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId matches the number given to each OnClickListener in the constructor: 1 is
        // delete, 2 is create. The model is read once into a local, and a click with no model set
        // does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                io.selrivan.mirsalonovandroidpartner.journal.rest_time.RestTimeViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.deleteRestTime(true);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                io.selrivan.mirsalonovandroidpartner.journal.rest_time.RestTimeViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.setCreateRestTime(true);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.masterRestTime
        flag 1 (0x2L): viewModel.masterList
        flag 2 (0x4L): viewModel.sendRestTimeStatus
        flag 3 (0x8L): viewModel.startTime
        flag 4 (0x10L): viewModel.master
        flag 5 (0x20L): viewModel.endTime
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null
    flag mapping end*/
}
