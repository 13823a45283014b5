/*
 * Drives the service picker sheet's RecyclerView from a ServiceListFragmentViewModel. Once a view
 * model is set, executeBindings registers its serviceList and notifyDataSetChanged LiveData as
 * local fields 0 and 1. It hands the list to setServiceList and the boolean to notify.
 * onFieldChange turns a later LiveData change into bit 0 or bit 1 of mDirtyFlags, while bit 2
 * marks a new view model and bit 3 a full refresh. Each apply step runs only when its own bit or
 * one of those two is set.
 */
package io.selrivan.mirsalonovandroidpartner.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import io.selrivan.mirsalonovandroidpartner.BR;
import io.selrivan.mirsalonovandroidpartner.R;
import io.selrivan.mirsalonovandroidpartner.journal.ReservationPageBindingAdapter;
import io.selrivan.mirsalonovandroidpartner.journal.selectServices.FragmentServiceListKt;
import io.selrivan.mirsalonovandroidpartner.journal.selectServices.SelectableServiceItem;
import io.selrivan.mirsalonovandroidpartner.journal.selectServices.ServiceListFragmentViewModel;

import java.util.List;

/**
 * Concrete binding for fragment_services_list: the list follows the view model's serviceList and
 * is redrawn whole when notifyDataSetChanged turns true (the client discount changes the shown
 * services in place).
 */
public class FragmentServicesListBindingImpl extends FragmentServicesListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The root sheet is slot 0 and the bound list slot 1; the rest are reached by id.
        sViewsWithIds = new SparseIntArray();
        // Together with slots 0 and 1 these fill indices 0 to 6, which is why mapBindings is given
        // 7.
        sViewsWithIds.put(R.id.topIndicator, 2);
        sViewsWithIds.put(R.id.serviceFilter, 3);
        sViewsWithIds.put(R.id.startBound, 4);
        sViewsWithIds.put(R.id.endBound, 5);
        sViewsWithIds.put(R.id.finishBtn, 6);
    }

    public FragmentServicesListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentServicesListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 local fields: the LiveData serviceList (0) and notifyDataSetChanged (1).
        super(bindingComponent, root, 2
            , (Guideline) bindings[5]
            , (ConstraintLayout) bindings[0]
            , (CardView) bindings[6]
            , (EditText) bindings[3]
            , (RecyclerView) bindings[1]
            , (Guideline) bindings[4]
            , (ImageView) bindings[2]
            );
        // filterSheet is the root (slot 0) and also a superclass field, so its tag is cleared here
        // rather than through a separate root reference.
        this.filterSheet.setTag(null);
        this.servicesRecyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is bit 3, the full refresh, which both masks 0xd and 0xe include.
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
        // Only the viewModel variable is known; any other id returns false.
        if (BR.viewModel == variableId) {
            setViewModel((ServiceListFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ServiceListFragmentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 2 (0x4) is in both masks, so a new view model re-reads and re-registers both
            // LiveData; there is no equality check on the instance.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // The unchecked casts hold because executeBindings registers field 0 only with
                // serviceList and field 1 only with notifyDataSetChanged.
                return onChangeViewModelServiceList((LiveData<List<SelectableServiceItem>>) object, fieldId);
            case 1 :
                return onChangeViewModelNotifyDataSetChanged((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelServiceList(LiveData<List<SelectableServiceItem>> ViewModelServiceList, int fieldId) {
        // fieldId 0 is the LiveData's own value change; other ids are not handled.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNotifyDataSetChanged(LiveData<Boolean> ViewModelNotifyDataSetChanged, int fieldId) {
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
        synchronized(this) {
            // The flags are copied and zeroed under the lock, so changes made during this pass
            // mark the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ServiceListFragmentViewModel viewModel = mViewModel;
        LiveData<List<SelectableServiceItem>> viewModelServiceList = null;
        List<SelectableServiceItem> viewModelServiceListGetValue = null;
        LiveData<Boolean> viewModelNotifyDataSetChanged = null;
        Boolean viewModelNotifyDataSetChangedGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelNotifyDataSetChangedGetValue = false;

        // 0xf covers every defined bit; when all are clear, nothing is read and neither apply step
        // below runs.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is bits 0, 2 and 3: a list change, a new view model or a full refresh. For
            // example, after invalidateAll the flags are 0x8, so both this block and the 0xe block
            // run.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.serviceList
                        viewModelServiceList = viewModel.getServiceList();
                    }
                    // With no view model, null is registered for field 0, so nothing is observed
                    // and the list adapter then receives null.
                    updateLiveDataRegistration(0, viewModelServiceList);


                    if (viewModelServiceList != null) {
                        // read viewModel.serviceList.getValue()
                        viewModelServiceListGetValue = viewModelServiceList.getValue();
                    }
            }
            // 0xe is bits 1, 2 and 3, so a list change alone (0x1) skips this block and notify is
            // not called.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.notifyDataSetChanged
                        viewModelNotifyDataSetChanged = viewModel.getNotifyDataSetChanged();
                    }
                    updateLiveDataRegistration(1, viewModelNotifyDataSetChanged);


                    // A missing LiveData or a null value is unboxed to false by safeUnbox, so
                    // notify then receives false.
                    if (viewModelNotifyDataSetChanged != null) {
                        // read viewModel.notifyDataSetChanged.getValue()
                        viewModelNotifyDataSetChangedGetValue = viewModelNotifyDataSetChanged.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.notifyDataSetChanged.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelNotifyDataSetChangedGetValue = ViewDataBinding.safeUnbox(viewModelNotifyDataSetChangedGetValue);
            }
        }
        // batch finished
        if ((dirtyFlags & 0xdL) != 0) {

            // setServiceList runs before notify in the same pass, so when both bits are set the
            // list is replaced first.
            FragmentServiceListKt.setServiceList(this.servicesRecyclerView, viewModelServiceListGetValue);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // notify gets the boolean on every pass that has any of bits 1 to 3 set, including
            // when it is false.
            ReservationPageBindingAdapter.notify(this.servicesRecyclerView, androidxDatabindingViewDataBindingSafeUnboxViewModelNotifyDataSetChangedGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.serviceList
        flag 1 (0x2L): viewModel.notifyDataSetChanged
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
