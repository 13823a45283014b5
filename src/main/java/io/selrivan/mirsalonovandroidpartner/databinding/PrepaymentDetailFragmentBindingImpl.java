/*
 * Drives the prepayment detail screen from the four LiveData values of a
 * PrepaymentDetailViewModel. Payments go to the RecyclerView, paymentSum to a text and error to
 * errorText; flags derived from isLoading, error and an empty-state condition are passed to
 * BindingAdapters.visibilityGone. setViewModel, invalidateAll and the LiveData change handlers
 * only raise bits in mDirtyFlags. executeBindings takes and clears those bits under the lock,
 * re-registers LiveData slots 0 to 3 and updates only the views whose bits are set. A click on the
 * CardView calls loadPayments on the current view model.
 */
package io.selrivan.mirsalonovandroidpartner.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import io.selrivan.mirsalonovandroidpartner.BR;
import io.selrivan.binding.BindingAdapters;
import io.selrivan.mirsalonovandroidpartner.R;
import io.selrivan.mirsalonovandroidpartner.generated.callback.OnClickListener;
import io.selrivan.mirsalonovandroidpartner.journal.reservation.Payment;
import io.selrivan.mirsalonovandroidpartner.journal.reservation.fragments.PrepaymentDetailFragmentKt;
import io.selrivan.mirsalonovandroidpartner.journal.reservation.viewModels.PrepaymentDetailViewModel;

import java.util.List;

public class PrepaymentDetailFragmentBindingImpl extends PrepaymentDetailFragmentBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the two titles are found by id, in slots 7 and 8; the other views come from their
        // binding tags, making 9 slots in all.
        sViewsWithIds.put(R.id.paymentsTitle, 7);
        sViewsWithIds.put(R.id.paymentSumTitle, 8);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final ProgressBar mboundView3;
    @NonNull
    private final CardView mboundView5;
    @NonNull
    private final TextView mboundView6;
    // listeners
    private final View.OnClickListener mCallback8;

    public PrepaymentDetailFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Slots after mapping are: 0 root ConstraintLayout, 1 sum text, 2 RecyclerView, 3
        // ProgressBar, 4 errorText, 5 CardView, 6 another TextView, and 7 and 8 the titles.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private PrepaymentDetailFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 reserves one LiveData registration slot per property: 0 payments, 1 paymentSum, 2
        // error and 3 isLoading, as used by updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 4
            , (TextView) bindings[4]
            , (TextView) bindings[8]
            , (RecyclerView) bindings[2]
            , (TextView) bindings[7]
            );
        this.errorText.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (ProgressBar) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (CardView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.paymentsRecyclerView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback8 = new OnClickListener(this, 1);
        // invalidateAll runs after the listener exists, since the first rebind attaches mCallback8
        // under bit 0x20.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x20 is in every mask used by executeBindings (0x3f, 0x3d, 0x32, 0x34, 0x38,
                // 0x31, 0x20), so setting it alone rebinds every view, and replacing other pending
                // bits loses nothing.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // mDirtyFlags starts as all ones, so a new binding reports pending work until its
            // first executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids other than viewModel return false.
        if (BR.viewModel == variableId) {
            setViewModel((PrepaymentDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable PrepaymentDetailViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 is in every property mask, so a new view model causes all four LiveData
            // objects to be read again and registered in place of the old ones.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // localFieldId is the slot given to updateLiveDataRegistration, so each cast
                // matches the type registered in that slot; unknown slots return false.
                return onChangeViewModelPayments((LiveData<List<Payment>>) object, fieldId);
            case 1 :
                return onChangeViewModelPaymentSum((LiveData<String>) object, fieldId);
            case 2 :
                return onChangeViewModelError((LiveData<String>) object, fieldId);
            case 3 :
                return onChangeViewModelIsLoading((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Payments set 0x1, found in masks 0x3d and 0x31, so both the empty-state flag and the
     * RecyclerView list are refreshed.
     */
    private boolean onChangeViewModelPayments(LiveData<List<Payment>> ViewModelPayments, int fieldId) {
        // fieldId 0 is a change of the LiveData value. Returning true lets the base class request
        // a rebind; other ids return false and change nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * paymentSum sets 0x2, which only mask 0x32 holds, so only the sum text is rewritten.
     */
    private boolean onChangeViewModelPaymentSum(LiveData<String> ViewModelPaymentSum, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * error sets 0x4, held by 0x34 and 0x3d, so errorText, the CardView flag and the empty-state
     * flag are all recomputed.
     */
    private boolean onChangeViewModelError(LiveData<String> ViewModelError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * isLoading sets 0x8, held by 0x38 and 0x3d, which refreshes both the ProgressBar flag and the
     * empty-state flag.
     */
    private boolean onChangeViewModelIsLoading(LiveData<Boolean> ViewModelIsLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and zeroing together under the lock means a change arriving during this pass
            // raises a fresh bit and another rebind.
            mDirtyFlags = 0;
        }
        PrepaymentDetailViewModel viewModel = mViewModel;
        LiveData<List<Payment>> viewModelPayments = null;
        List<Payment> viewModelPaymentsValue = null;
        boolean viewModelPaymentsValueSizeInt0 = false;
        LiveData<String> viewModelPaymentSum = null;
        String viewModelPaymentSumGetValue = null;
        LiveData<String> viewModelError = null;
        String viewModelErrorGetValue = null;
        boolean viewModelErrorValueNull = false;
        boolean viewModelErrorValueNotNull = false;
        LiveData<Boolean> viewModelIsLoading = null;
        Boolean viewModelIsLoadingGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoadingGetValue = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoadingGetValueNot = false;
        boolean viewModelPaymentsNotEmptyOrLoading = false;
        boolean viewModelPaymentsNotEmptyOrLoadingOrError = false;

        // 0x3f matches any of the six input bits. The derived bits 0x40 to 0x200 live only in this
        // local copy and steer the lazy evaluation below.
        if ((dirtyFlags & 0x3fL) != 0) {


            // With no view model or no LiveData, the list stays null and its size counts as 0.
            if ((dirtyFlags & 0x3dL) != 0) {
                        if (viewModel != null) {
                            // read viewModel.payments
                            viewModelPayments = viewModel.getPayments();
                        }
                        // Registering on each pass moves slot 0 to the current view model's
                        // LiveData; a null argument leaves the slot observing nothing.
                        updateLiveDataRegistration(0, viewModelPayments);


                        if (viewModelPayments != null) {
                            // read viewModel.payments.getValue()
                            viewModelPaymentsValue = viewModelPayments.getValue();
                        }


                        // read viewModel.payments.getValue().size() > 0
                        viewModelPaymentsValueSizeInt0 = ((viewModelPaymentsValue != null) ? viewModelPaymentsValue.size() : 0) > 0;
                        // 0x100 marks an empty list. It makes the block below read isLoading even
                        // when the 0x38 block was skipped, for example when only payments changed.
                        if(viewModelPaymentsValueSizeInt0) {
                                dirtyFlags |= 0x200L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                        }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.paymentSum
                            viewModelPaymentSum = viewModel.getPaymentSum();
                        }
                        updateLiveDataRegistration(1, viewModelPaymentSum);


                        if (viewModelPaymentSum != null) {
                            // read viewModel.paymentSum.getValue()
                            viewModelPaymentSumGetValue = viewModelPaymentSum.getValue();
                        }
            }
            // Error is read here for errorText and the CardView; if this block is skipped, the
            // 0x40 block reads it again for the empty-state flag.
            if ((dirtyFlags & 0x34L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.error
                            viewModelError = viewModel.getError();
                        }
                        updateLiveDataRegistration(2, viewModelError);


                        if (viewModelError != null) {
                            // read viewModel.error.getValue()
                            viewModelErrorGetValue = viewModelError.getValue();
                        }


                        // read viewModel.error.getValue() == null
                        viewModelErrorValueNull = (viewModelErrorGetValue == null);
            }
            // safeUnbox turns a null Boolean into false, so an unset isLoading counts as not
            // loading; the ProgressBar receives the negation.
            if ((dirtyFlags & 0x38L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.isLoading
                            viewModelIsLoading = viewModel.isLoading();
                        }
                        updateLiveDataRegistration(3, viewModelIsLoading);


                        if (viewModelIsLoading != null) {
                            // read viewModel.isLoading.getValue()
                            viewModelIsLoadingGetValue = viewModelIsLoading.getValue();
                        }


                        // read safeUnbox(viewModel.isLoading.getValue())
                        androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoadingGetValue = ViewDataBinding.safeUnbox(viewModelIsLoadingGetValue);


                        // read safeUnbox(!(safeUnbox(viewModel.isLoading.getValue())))
                        androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoadingGetValueNot = ViewDataBinding.safeUnbox(!androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoadingGetValue);
            }
        }

            // Needed only for an empty list: with payments present, the OR below is already true
            // without isLoading.
            if ((dirtyFlags & 0x100L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.isLoading
                            viewModelIsLoading = viewModel.isLoading();
                        }
                        updateLiveDataRegistration(3, viewModelIsLoading);


                        if (viewModelIsLoading != null) {
                            // read viewModel.isLoading.getValue()
                            viewModelIsLoadingGetValue = viewModelIsLoading.getValue();
                        }


                        // read safeUnbox(viewModel.isLoading.getValue())
                        androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoadingGetValue = ViewDataBinding.safeUnbox(viewModelIsLoadingGetValue);
            }


        // Example: 0 payments and isLoading false give false and set 0x40, so error is checked
        // next; 3 payments give true, set 0x80 and skip that read.
        if ((dirtyFlags & 0x3dL) != 0) {

                // read viewModel.payments.getValue().size() > 0 || safeUnbox(viewModel.isLoading.getValue())
                viewModelPaymentsNotEmptyOrLoading = viewModelPaymentsValueSizeInt0 || androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoadingGetValue;
                if(viewModelPaymentsNotEmptyOrLoading) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
        }


        // The error value matters for the empty-state flag only when there are no payments and
        // nothing is loading.
        if ((dirtyFlags & 0x40L) != 0) {
                if (viewModel != null) {
                    // read viewModel.error
                    viewModelError = viewModel.getError();
                }
                updateLiveDataRegistration(2, viewModelError);


                if (viewModelError != null) {
                    // read viewModel.error.getValue()
                    viewModelErrorGetValue = viewModelError.getValue();
                }


                // read viewModel.error.getValue() != null
                viewModelErrorValueNotNull = (viewModelErrorGetValue != null);
        }


        // mboundView6 gets false only when the list is empty or null, isLoading is false or unset,
        // and error is null; any one of them being present gives true.
        if ((dirtyFlags & 0x3dL) != 0) {

                // read viewModel.payments.getValue().size() > 0 || safeUnbox(viewModel.isLoading.getValue()) || viewModel.error.getValue() != null
                viewModelPaymentsNotEmptyOrLoadingOrError = viewModelPaymentsNotEmptyOrLoading || viewModelErrorValueNotNull;
        }
        // errorText gets the message (null when there is none), and the CardView gets whether
        // error is null.
        if ((dirtyFlags & 0x34L) != 0) {

            TextViewBindingAdapter.setText(this.errorText, viewModelErrorGetValue);
            BindingAdapters.visibilityGone(this.mboundView5, viewModelErrorValueNull);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView1, viewModelPaymentSumGetValue);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            BindingAdapters.visibilityGone(this.mboundView3, androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoadingGetValueNot);
        }
        // The listener is attached only when invalidateAll sets 0x20. A new view model needs no
        // new listener, because the callback reads mViewModel at click time.
        if ((dirtyFlags & 0x20L) != 0) {

            this.mboundView5.setOnClickListener(mCallback8);
        }
        if ((dirtyFlags & 0x3dL) != 0) {

            BindingAdapters.visibilityGone(this.mboundView6, viewModelPaymentsNotEmptyOrLoadingOrError);
        }
        // 0x31 holds the payments, viewModel and invalidate bits, so error or isLoading changes do
        // not resend the list. The list may be null when there is no view model or no value yet.
        if ((dirtyFlags & 0x31L) != 0) {

            PrepaymentDetailFragmentKt.setPayments(this.paymentsRecyclerView, viewModelPaymentsValue);
        }
    }
    /**
     * sourceId is not checked, as mCallback8 with id 1 is the only callback; a null view model
     * makes the click do nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        PrepaymentDetailViewModel viewModel = mViewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            // This uses the view model current at click time, not the one bound when the listener
            // was created.
            viewModel.loadPayments();
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.payments
        flag 1 (0x2L): viewModel.paymentSum
        flag 2 (0x4L): viewModel.error
        flag 3 (0x8L): viewModel.isLoading
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
        flag 6 (0x40L): viewModel.payments.getValue().size() > 0 || safeUnbox(viewModel.isLoading.getValue()) is false
        flag 7 (0x80L): viewModel.payments.getValue().size() > 0 || safeUnbox(viewModel.isLoading.getValue()) is true
        flag 8 (0x100L): viewModel.payments.getValue().size() > 0 is false
        flag 9 (0x200L): viewModel.payments.getValue().size() > 0 is true
    flag mapping end*/
}
