/*
 * Keeps the express reservation page in step with its ExpressReservationViewModel. The view model
 * arrives through setViewModel or setVariable. executeBindings then reads ten LiveData values,
 * registering each under a local field id so that a later change comes back through onFieldChange,
 * and pushes the values into text views, the service list and visibility adapters. mDirtyFlags is
 * the shared state: bits 0 to 9 mark single LiveData changes, bit 10 a new view model and bit 11 a
 * full refresh, and each block runs only when its own bit or one of the top two is set. Button
 * clicks return through _internalCallbackOnClick with the source id fixed in the constructor.
 */
package io.selrivan.mirsalonovandroidpartner.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import io.selrivan.mirsalonovandroidpartner.BR;
import io.selrivan.binding.BindingAdapters;
import io.selrivan.mirsalonovandroidpartner.R;
import io.selrivan.mirsalonovandroidpartner.generated.callback.OnClickListener;
import io.selrivan.mirsalonovandroidpartner.journal.ReservationPageBindingAdapter;
import io.selrivan.mirsalonovandroidpartner.journal.reservation.fragments.ReservationDuration;
import io.selrivan.mirsalonovandroidpartner.journal.reservation.fragments.ServiceWithDiscountTypes;
import io.selrivan.mirsalonovandroidpartner.journal.reservation.viewModels.ExpressReservationViewModel;
import io.selrivan.model.PaymentType;
import io.selrivan.model.Reservation;
import io.selrivan.model.Source;
import io.selrivan.utils.DateUtil;

import java.util.Calendar;
import java.util.List;

/**
 * Concrete binding for fragment_express_reservation: the page is read-only, so every bound view
 * only shows a LiveData of the view model; the call and WhatsApp buttons call back into it. The
 * delete button's click is set by the fragment; here it only turns invisible while deleting.
 */
public class FragmentExpressReservationBindingImpl extends FragmentExpressReservationBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 0 to 22 are the root and the bound views; the id-only views take 23 to 36, so
        // mapBindings is given 37.
        sViewsWithIds = new SparseIntArray();
        // None of these id-only views is written in executeBindings; they are only exposed as
        // superclass fields.
        sViewsWithIds.put(R.id.reservationPage, 23);
        sViewsWithIds.put(R.id.left, 24);
        sViewsWithIds.put(R.id.right, 25);
        sViewsWithIds.put(R.id.top, 26);
        sViewsWithIds.put(R.id.timeStartPosition, 27);
        sViewsWithIds.put(R.id.textView3, 28);
        sViewsWithIds.put(R.id.tvName, 29);
        sViewsWithIds.put(R.id.divider, 30);
        sViewsWithIds.put(R.id.serviceTitle, 31);
        sViewsWithIds.put(R.id.serviceDivider, 32);
        sViewsWithIds.put(R.id.dateLabel, 33);
        sViewsWithIds.put(R.id.timeLabel, 34);
        sViewsWithIds.put(R.id.durationLabel, 35);
        sViewsWithIds.put(R.id.commentLabel, 36);
    }
    // views
    @NonNull
    private final ScrollView mboundView0;
    /**
     * The progress bar is not a superclass field, so the binding keeps its own reference to it for
     * the delete-loading visibility.
     */
    @NonNull
    private final ProgressBar mboundView22;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback1;
    /**
     * Like mCallback1, this OnClickListener forwards to _internalCallbackOnClick, here with source
     * id 2.
     */
    @Nullable
    private final View.OnClickListener mCallback2;

    public FragmentExpressReservationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and places each view in the slot given by its
        // position or by the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }
    private FragmentExpressReservationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 10 watched LiveData fields, local field ids 0 to 9 as in onFieldChange; the views follow
        // the superclass parameter order (alphabetical by id).
        super(bindingComponent, root, 10
            , (TextView) bindings[2]
            , (ImageButton) bindings[9]
            , (TextView) bindings[20]
            , (TextView) bindings[36]
            , (TextView) bindings[33]
            , (TextView) bindings[13]
            , (CardView) bindings[21]
            , (View) bindings[30]
            , (TextView) bindings[35]
            , (TextView) bindings[15]
            , (Guideline) bindings[24]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            , (TextView) bindings[18]
            , (TextView) bindings[19]
            , (TextView) bindings[7]
            , (ConstraintLayout) bindings[23]
            , (RecyclerView) bindings[12]
            , (TextView) bindings[17]
            , (Guideline) bindings[25]
            , (TextView) bindings[3]
            , (View) bindings[32]
            , (TextView) bindings[31]
            , (TextView) bindings[16]
            , (View) bindings[8]
            , (View) bindings[10]
            , (LinearLayout) bindings[1]
            , (TextView) bindings[28]
            , (TextView) bindings[34]
            , (Guideline) bindings[27]
            , (TextView) bindings[14]
            , (Guideline) bindings[26]
            , (TextView) bindings[29]
            , (TextView) bindings[6]
            , (ImageButton) bindings[11]
            );
        // Clearing the tags on the bound views drops the layout tags mapBindings used to find
        // them.
        this.awaitingStatus.setTag(null);
        this.callButton.setTag(null);
        this.commentEditText.setTag(null);
        this.dateTextView.setTag(null);
        this.deleteReservationBtn.setTag(null);
        this.durationSpinner.setTag(null);
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView22 = (ProgressBar) bindings[22];
        this.mboundView22.setTag(null);
        this.nameEditText.setTag(null);
        this.notServedStatus.setTag(null);
        this.paymentTypeLabel.setTag(null);
        this.paymentTypeSpinner.setTag(null);
        this.phoneEditText.setTag(null);
        this.reservationRecycler.setTag(null);
        this.reservationSourcesSpinner.setTag(null);
        this.servedStatus.setTag(null);
        this.sourceLabel.setTag(null);
        this.spaceCallBtn.setTag(null);
        this.spaceWhatsAppBtn.setTag(null);
        this.statusLayout.setTag(null);
        this.timeTextView.setTag(null);
        this.tvPhone.setTag(null);
        this.writeToWhatsApp.setTag(null);
        setRootTag(root);
        // listeners: 1 is the call button, 2 the WhatsApp button
        mCallback1 = new OnClickListener(this, 1);
        mCallback2 = new OnClickListener(this, 2);
        // invalidateAll sets only the full-refresh bit, which every block in executeBindings
        // tests, so the first pass reads all values and attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x800 is bit 11, the full refresh; assigning instead of or-ing drops any
                // single-field bits, which bit 11 covers anyway.
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings has not yet consumed a change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other variable id returns false, telling the caller this layout has no such
        // variable.
        if (BR.viewModel == variableId) {
            setViewModel((ExpressReservationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ExpressReservationViewModel ViewModel) {
        // This sets bit 10 (0x400) and announces the viewModel property before asking for a
        // rebind; there is no equality check, so setting the same instance again still forces a
        // full re-read.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each watched LiveData sets its own flag (1 << localFieldId); fieldId 0 means the value
        // changed.
        if (localFieldId >= 0 && localFieldId < 10 && fieldId == 0) {
            synchronized(this) {
                    // For example, a change to comment (local id 8) sets 1 << 8 = 0x100, which
                    // only the 0xd00 blocks test.
                    mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        // Other field ids or property ids are left unhandled and cause no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the lock, so a change arriving during this pass
        // sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reading mViewModel once into a local keeps every block of this pass on the same instance
        // even if setViewModel runs meanwhile.
        ExpressReservationViewModel viewModel = mViewModel;
        // These defaults matter only for skipped read blocks, and the matching apply blocks test
        // the same masks, so no view is written with them.
        Reservation.Status viewModelReservationStatusGetValue = null;
        String viewModelClientNameGetValue = null;
        String viewModelPhoneEditTextValueGetValue = null;
        List<ServiceWithDiscountTypes> viewModelServiceListGetValue = null;
        Calendar viewModelStartTimeGetValue = null;
        String dateText = null;
        String timeText = null;
        ReservationDuration viewModelSelectedDurationGetValue = null;
        String durationText = null;
        Source viewModelSelectedReservationSourceGetValue = null;
        String sourceName = null;
        boolean sourceIsNull = false;
        PaymentType viewModelSelectedPaymentTypeGetValue = null;
        String paymentTypeName = null;
        boolean paymentTypeIsNull = false;
        String viewModelCommentGetValue = null;
        boolean deleteIsLoading = false;
        boolean deleteIsNotLoading = false;
        boolean clientPhoneHidden = false;

        // 0xc00 (view model or full refresh) is in every mask, so a new view model re-reads and
        // re-registers every LiveData.
        if ((dirtyFlags & 0xc01L) != 0) {
                // With no view model the LiveData is null, so field 0 is registered with nothing
                // and the status adapters receive a null status.
                LiveData<Reservation.Status> viewModelReservationStatus = viewModel != null ? viewModel.getReservationStatus() : null;
                updateLiveDataRegistration(0, viewModelReservationStatus);
                viewModelReservationStatusGetValue = viewModelReservationStatus != null ? viewModelReservationStatus.getValue() : null;
        }
        if ((dirtyFlags & 0xc02L) != 0) {
                // clientName is watched as field 1 (0x2); a change there redraws only the name
                // field.
                LiveData<String> viewModelClientName = viewModel != null ? viewModel.getClientName() : null;
                updateLiveDataRegistration(1, viewModelClientName);
                viewModelClientNameGetValue = viewModelClientName != null ? viewModelClientName.getValue() : null;
        }
        if ((dirtyFlags & 0xc04L) != 0) {
                LiveData<String> viewModelPhoneEditTextValue = viewModel != null ? viewModel.getPhoneEditTextValue() : null;
                updateLiveDataRegistration(2, viewModelPhoneEditTextValue);
                viewModelPhoneEditTextValueGetValue = viewModelPhoneEditTextValue != null ? viewModelPhoneEditTextValue.getValue() : null;
        }
        if ((dirtyFlags & 0xc08L) != 0) {
                LiveData<List<ServiceWithDiscountTypes>> viewModelServiceList = viewModel != null ? viewModel.getServiceList() : null;
                updateLiveDataRegistration(3, viewModelServiceList);
                viewModelServiceListGetValue = viewModelServiceList != null ? viewModelServiceList.getValue() : null;
        }
        if ((dirtyFlags & 0xc10L) != 0) {
                // One startTime value feeds both the date and the time texts, so both views update
                // together under bit 4 (0x10).
                LiveData<Calendar> viewModelStartTime = viewModel != null ? viewModel.getStartTime() : null;
                updateLiveDataRegistration(4, viewModelStartTime);
                viewModelStartTimeGetValue = viewModelStartTime != null ? viewModelStartTime.getValue() : null;
                // read DateUtil.getDateWithoutDayOfWeek(viewModel.startTime.getValue())
                dateText = DateUtil.getDateWithoutDayOfWeek(viewModelStartTimeGetValue);
                // read DateUtil.getTimeInString(viewModel.startTime.getValue())
                timeText = DateUtil.getTimeInString(viewModelStartTimeGetValue);
        }
        if ((dirtyFlags & 0xc20L) != 0) {
                LiveData<ReservationDuration> viewModelSelectedDuration = viewModel != null ? viewModel.getSelectedDuration() : null;
                updateLiveDataRegistration(5, viewModelSelectedDuration);
                viewModelSelectedDurationGetValue = viewModelSelectedDuration != null ? viewModelSelectedDuration.getValue() : null;
                // read viewModel.selectedDuration.getValue().toString()
                durationText = viewModelSelectedDurationGetValue != null ? viewModelSelectedDurationGetValue.toString() : null;
        }
        if ((dirtyFlags & 0xc40L) != 0) {
                LiveData<Source> viewModelSelectedReservationSource = viewModel != null ? viewModel.getSelectedReservationSource() : null;
                updateLiveDataRegistration(6, viewModelSelectedReservationSource);
                viewModelSelectedReservationSourceGetValue = viewModelSelectedReservationSource != null ? viewModelSelectedReservationSource.getValue() : null;
                // read viewModel.selectedReservationSource.getValue() == null
                sourceIsNull = viewModelSelectedReservationSourceGetValue == null;
                // A null source gives a null name and sourceIsNull true, which later hides both
                // the source label and its value instead of showing an empty row.
                sourceName = viewModelSelectedReservationSourceGetValue != null ? viewModelSelectedReservationSourceGetValue.getName() : null;
        }
        if ((dirtyFlags & 0xc80L) != 0) {
                LiveData<PaymentType> viewModelSelectedPaymentType = viewModel != null ? viewModel.getSelectedPaymentType() : null;
                updateLiveDataRegistration(7, viewModelSelectedPaymentType);
                viewModelSelectedPaymentTypeGetValue = viewModelSelectedPaymentType != null ? viewModelSelectedPaymentType.getValue() : null;
                // read viewModel.selectedPaymentType.getValue() == null
                paymentTypeIsNull = viewModelSelectedPaymentTypeGetValue == null;
                // The same rule applies to the payment type: with none selected, its label and
                // value are hidden.
                paymentTypeName = viewModelSelectedPaymentTypeGetValue != null ? viewModelSelectedPaymentTypeGetValue.getName() : null;
        }
        if ((dirtyFlags & 0xd00L) != 0) {
                LiveData<String> viewModelComment = viewModel != null ? viewModel.getComment() : null;
                updateLiveDataRegistration(8, viewModelComment);
                viewModelCommentGetValue = viewModelComment != null ? viewModelComment.getValue() : null;
        }
        if ((dirtyFlags & 0xe00L) != 0) {
                // This is registered as field 9 (bit 0x200), matched by the 0xe00 blocks that also
                // control the progress bar.
                LiveData<Boolean> viewModelDeleteIsLoading = viewModel != null ? viewModel.getDeleteIsLoading() : null;
                updateLiveDataRegistration(9, viewModelDeleteIsLoading);
                // read safeUnbox(viewModel.deleteIsLoading.getValue())
                deleteIsLoading = ViewDataBinding.safeUnbox(viewModelDeleteIsLoading != null ? viewModelDeleteIsLoading.getValue() : null);
                // The negation drives the progress bar: when deleteIsLoading is false or null,
                // deleteIsNotLoading is true and the bar is hidden.
                deleteIsNotLoading = !deleteIsLoading;
        }
        // No LiveData is registered for this value, so only the 0xc00 bits re-read it; a change
        // inside the view model shows only after setViewModel or invalidateAll.
        if ((dirtyFlags & 0xc00L) != 0) {
                // read viewModel.isClientPhoneHidden (a lazy value, read once per view model)
                clientPhoneHidden = viewModel != null && viewModel.isClientPhoneHidden();
        }
        // batch finished
        if ((dirtyFlags & 0xc01L) != 0) {
            // The same status value goes to all three status views and to their container.
            ReservationPageBindingAdapter.setStatusColors(this.awaitingStatus, viewModelReservationStatusGetValue);
            ReservationPageBindingAdapter.setStatusColors(this.servedStatus, viewModelReservationStatusGetValue);
            ReservationPageBindingAdapter.setStatusColors(this.notServedStatus, viewModelReservationStatusGetValue);
            ReservationPageBindingAdapter.setStatusContainer(this.statusLayout, viewModelReservationStatusGetValue);
        }
        if ((dirtyFlags & 0xc02L) != 0) {
            TextViewBindingAdapter.setText(this.nameEditText, viewModelClientNameGetValue);
        }
        if ((dirtyFlags & 0xc04L) != 0) {
            TextViewBindingAdapter.setText(this.phoneEditText, viewModelPhoneEditTextValueGetValue);
        }
        if ((dirtyFlags & 0xc08L) != 0) {
            // The whole list is handed over each time bit 3 or one of the top two bits is set,
            // including null when there is no view model.
            ReservationPageBindingAdapter.setExapandableServiceList(this.reservationRecycler, viewModelServiceListGetValue);
        }
        if ((dirtyFlags & 0xc10L) != 0) {
            TextViewBindingAdapter.setText(this.dateTextView, dateText);
            TextViewBindingAdapter.setText(this.timeTextView, timeText);
        }
        if ((dirtyFlags & 0xc20L) != 0) {
            // durationSpinner is a TextView on this page, so the chosen duration is shown as its
            // toString text.
            TextViewBindingAdapter.setText(this.durationSpinner, durationText);
        }
        if ((dirtyFlags & 0xc40L) != 0) {
            TextViewBindingAdapter.setText(this.reservationSourcesSpinner, sourceName);
            BindingAdapters.visibilityGone(this.sourceLabel, sourceIsNull);
            BindingAdapters.visibilityGone(this.reservationSourcesSpinner, sourceIsNull);
        }
        if ((dirtyFlags & 0xc80L) != 0) {
            TextViewBindingAdapter.setText(this.paymentTypeSpinner, paymentTypeName);
            BindingAdapters.visibilityGone(this.paymentTypeLabel, paymentTypeIsNull);
            BindingAdapters.visibilityGone(this.paymentTypeSpinner, paymentTypeIsNull);
        }
        if ((dirtyFlags & 0xd00L) != 0) {
            TextViewBindingAdapter.setText(this.commentEditText, viewModelCommentGetValue);
        }
        if ((dirtyFlags & 0xe00L) != 0) {
            // While the delete request runs the button turns invisible and the progress shows.
            BindingAdapters.isInvisible(this.deleteReservationBtn, deleteIsLoading, false);
            BindingAdapters.visibilityGone(this.mboundView22, deleteIsNotLoading);
        }
        if ((dirtyFlags & 0xc00L) != 0) {
            // All six phone-related views share one flag, so hiding the client's phone also
            // removes the call and WhatsApp buttons and their spacers.
            BindingAdapters.visibilityGone(this.tvPhone, clientPhoneHidden);
            BindingAdapters.visibilityGone(this.phoneEditText, clientPhoneHidden);
            BindingAdapters.visibilityGone(this.spaceCallBtn, clientPhoneHidden);
            BindingAdapters.visibilityGone(this.callButton, clientPhoneHidden);
            BindingAdapters.visibilityGone(this.spaceWhatsAppBtn, clientPhoneHidden);
            BindingAdapters.visibilityGone(this.writeToWhatsApp, clientPhoneHidden);
        }
        if ((dirtyFlags & 0x800L) != 0) {
            // The listeners never change, so they are set on the full refresh only.
            this.callButton.setOnClickListener(mCallback1);
            this.writeToWhatsApp.setOnClickListener(mCallback2);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // sourceId is the number given to OnClickListener in the constructor; a click before a
        // view model is set does nothing.
        ExpressReservationViewModel viewModel = mViewModel;
        if (viewModel == null) {
            return;
        }
        // Source ids other than 1 and 2 fall through with no action.
        switch(sourceId) {
            case 1: {
                viewModel.callToPhone(true);
                break;
            }
            case 2: {
                viewModel.generateWhatsappUrl(true);
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.reservationStatus
        flag 1 (0x2L): viewModel.clientName
        flag 2 (0x4L): viewModel.phoneEditTextValue
        flag 3 (0x8L): viewModel.serviceList
        flag 4 (0x10L): viewModel.startTime
        flag 5 (0x20L): viewModel.selectedDuration
        flag 6 (0x40L): viewModel.selectedReservationSource
        flag 7 (0x80L): viewModel.selectedPaymentType
        flag 8 (0x100L): viewModel.comment
        flag 9 (0x200L): viewModel.deleteIsLoading
        flag 10 (0x400L): viewModel
        flag 11 (0x800L): null
    flag mapping end*/
}
