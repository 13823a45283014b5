/*
 * Binds the views of a reservation screen to a ReservationViewModel and a nullable isDeleted flag,
 * and uses one long of dirty bits to decide which views to refresh. Each LiveData the view model
 * exposes is registered under a local field id from 0 to 23. When one changes, onFieldChange sets
 * the matching bit and the framework later calls executeBindings. executeBindings snapshots and
 * clears the bits, reads only the values whose bits (or the isDeleted, view-model or full-rebind
 * bits) are set, derives flags and texts from them, and pushes the results into the views through
 * the adapter classes. Clicks and comment edits travel the other way: the twelve listener objects
 * built in the constructor call back into _internalCallbackOnClick or
 * _internalCallbackOnTextChanged, which forward to the current view model if one is set.
 */
package io.selrivan.mirsalonovandroidpartner.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import io.selrivan.mirsalonovandroidpartner.BR;
import io.selrivan.binding.BindingAdapters;
import io.selrivan.libs.UnfocusableAutoCompleteTextView;
import io.selrivan.libs.UnfocusableEditText;
import io.selrivan.libs.UnfocusablePhoneAutoCompleteText;
import io.selrivan.mirsalonovandroidpartner.R;
import io.selrivan.mirsalonovandroidpartner.generated.callback.OnClickListener;
import io.selrivan.mirsalonovandroidpartner.generated.callback.OnTextChanged;
import io.selrivan.mirsalonovandroidpartner.journal.ReservationPageBindingAdapter;
import io.selrivan.mirsalonovandroidpartner.journal.reservation.fragments.ReservationDuration;
import io.selrivan.mirsalonovandroidpartner.journal.reservation.fragments.ServiceWithDiscountTypes;
import io.selrivan.mirsalonovandroidpartner.journal.reservation.viewModels.ApiStatus;
import io.selrivan.mirsalonovandroidpartner.journal.reservation.viewModels.ReservationViewModel;
import io.selrivan.model.Client;
import io.selrivan.model.Master;
import io.selrivan.model.PaymentType;
import io.selrivan.model.Reservation;
import io.selrivan.model.Source;
import io.selrivan.utils.DateUtil;

import java.util.Calendar;
import java.util.List;

/**
 * Implements both generated listener interfaces, so every callback object built in the constructor
 * can hand its source id back to this instance.
 */
public class ActivityReservationBindingImpl extends ActivityReservationBinding implements OnClickListener.Listener, OnTextChanged.Listener
{
    /**
     * Stays null because no included sub-layouts are passed to mapBindings for this layout.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids that carry no binding expression to their slots, 43 to 55, in the array that
     * mapBindings fills, so the constructor can pick those views out by index.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Pending-change bits shared by the observer handlers, the two setters, invalidateAll and
     * executeBindings; every read and write of the field happens under this object's lock. Apart
     * from the -1 briefly written in the constructor, only bits 0 to 26 are ever stored here. The
     * higher bits tested in executeBindings exist only on its local copy.
     */
    private long mDirtyFlags;
    /**
     * Bound views with no base-class field. Slot 0 is the scrolling root, slot 41 receives the
     * save or create button text, and slot 42 is the progress bar that follows the send status.
     */
    private final ScrollView mboundView0;
    private final TextView mboundView41;
    private final ProgressBar mboundView42;
    /**
     * Listener objects created once in the constructor and attached only in the full-rebind branch
     * of executeBindings. The source id each one carries, not its field name, picks the branch
     * that runs in _internalCallbackOnClick.
     */
    private final View.OnClickListener mCallback15;
    private final View.OnClickListener mCallback16;
    private final View.OnClickListener mCallback9;
    private final View.OnClickListener mCallback13;
    private final TextViewBindingAdapter.OnTextChanged mCallback14;
    private final View.OnClickListener mCallback11;
    private final View.OnClickListener mCallback19;
    private final View.OnClickListener mCallback12;
    private final View.OnClickListener mCallback17;
    private final View.OnClickListener mCallback20;
    private final View.OnClickListener mCallback10;
    private final View.OnClickListener mCallback18;
    
    static {
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.reservationPage, 43);
        ActivityReservationBindingImpl.sViewsWithIds.put(R.id.tvMaster, 44);
        ActivityReservationBindingImpl.sViewsWithIds.put(R.id.commentLabel, 45);
        ActivityReservationBindingImpl.sViewsWithIds.put(R.id.serviceTitle, 46);
        ActivityReservationBindingImpl.sViewsWithIds.put(R.id.serviceListRv, 47);
        ActivityReservationBindingImpl.sViewsWithIds.put(R.id.serviceDivider, 48);
        ActivityReservationBindingImpl.sViewsWithIds.put(R.id.dateLabel, 49);
        ActivityReservationBindingImpl.sViewsWithIds.put(R.id.timeLabel, 50);
        ActivityReservationBindingImpl.sViewsWithIds.put(R.id.durationLabel, 51);
        ActivityReservationBindingImpl.sViewsWithIds.put(R.id.left, 52);
        ActivityReservationBindingImpl.sViewsWithIds.put(R.id.top, 53);
        ActivityReservationBindingImpl.sViewsWithIds.put(R.id.right, 54);
        ActivityReservationBindingImpl.sViewsWithIds.put(R.id.timeStartPosition, 55);
    }
    
    /**
     * Has mapBindings walk the inflated tree and fill a 56-slot array (indices 0 to 55), then
     * hands that array to the private constructor.
     */
    public ActivityReservationBindingImpl(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 56, ActivityReservationBindingImpl.sIncludes, ActivityReservationBindingImpl.sViewsWithIds));
    }
    
    private ActivityReservationBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Passes 24 as the number of local observable fields, matching ids 0 to 23 in
        // onFieldChange and updateLiveDataRegistration. Every other argument is a view cast from
        // its slot in the array, in the order the base class expects.
        super(bindingComponent, root, 24, (TextView)bindings[23], (TextView)bindings[35], (TextView)bindings[36], (TextView)bindings[28], (TextView)bindings[10], (TextView)bindings[2], (TextView)bindings[3], (ImageButton)bindings[12], (TextView)bindings[17], (TextView)bindings[18], (TextView)bindings[15], (UnfocusableEditText)bindings[21], (TextView)bindings[45], (CardView)bindings[40], (TextView)bindings[49], (TextView)bindings[24], (CardView)bindings[38], (View)bindings[19], (View)bindings[7], (TextView)bindings[51], (TextView)bindings[26], (RecyclerView)bindings[16], (Guideline)bindings[52], (TextView)bindings[22], (Spinner)bindings[20], (UnfocusableAutoCompleteTextView)bindings[5], (TextView)bindings[30], (TextView)bindings[33], (Spinner)bindings[34], (UnfocusablePhoneAutoCompleteText)bindings[9], (ImageButton)bindings[6], (CardView)bindings[37], (ConstraintLayout)bindings[43], (RecyclerView)bindings[47], (Spinner)bindings[32], (Guideline)bindings[54], (TextView)bindings[29], (View)bindings[48], (TextView)bindings[46], (TextView)bindings[31], (View)bindings[39], (View)bindings[11], (View)bindings[13], (LinearLayout)bindings[27], (TextView)bindings[1], (TextView)bindings[50], (Guideline)bindings[55], (TextView)bindings[25], (Guideline)bindings[53], (TextView)bindings[44], (TextView)bindings[4], (TextView)bindings[8], (ImageButton)bindings[14]);
        // Starts with every bit set. The invalidateAll call at the end overwrites this with only
        // the full-rebind bit, which is enough because every mask built from the stored bits
        // includes bit 26.
        this.mDirtyFlags = -1L;
        // Clears the tags that mapBindings used to locate each bound view before the views are
        // handed over for binding.
        this.addReservationButton.setTag((Object)null);
        this.authorLabel.setTag((Object)null);
        this.authorText.setTag((Object)null);
        this.awaitingStatus.setTag((Object)null);
        this.blockedClientTv.setTag((Object)null);
        this.btnGuest.setTag((Object)null);
        this.btnLast.setTag((Object)null);
        this.callButton.setTag((Object)null);
        this.clientComment.setTag((Object)null);
        this.clientCommentTextView.setTag((Object)null);
        this.clientsLabel.setTag((Object)null);
        this.commentEditText.setTag((Object)null);
        this.createReservationBtn.setTag((Object)null);
        this.dateTextView.setTag((Object)null);
        this.deleteReservationBtn.setTag((Object)null);
        this.divider.setTag((Object)null);
        this.divider1.setTag((Object)null);
        this.durationSpinner.setTag((Object)null);
        this.groupClientsList.setTag((Object)null);
        this.masterHasNoServices.setTag((Object)null);
        this.masterNameSpinner.setTag((Object)null);
        (this.mboundView0 = (ScrollView)bindings[0]).setTag((Object)null);
        (this.mboundView41 = (TextView)bindings[41]).setTag((Object)null);
        (this.mboundView42 = (ProgressBar)bindings[42]).setTag((Object)null);
        this.nameEditText.setTag((Object)null);
        this.notServedStatus.setTag((Object)null);
        this.paymentTypeLabel.setTag((Object)null);
        this.paymentTypeSpinner.setTag((Object)null);
        this.phoneEditText.setTag((Object)null);
        this.pickContactFromPhone.setTag((Object)null);
        this.requestPrepayment.setTag((Object)null);
        this.reservationSourcesSpinner.setTag((Object)null);
        this.servedStatus.setTag((Object)null);
        this.sourceLabel.setTag((Object)null);
        this.spaceBetween.setTag((Object)null);
        this.spaceCallBtn.setTag((Object)null);
        this.spaceWhatsAppBtn.setTag((Object)null);
        this.statusLayout.setTag((Object)null);
        this.textView3.setTag((Object)null);
        this.timeTextView.setTag((Object)null);
        this.tvName.setTag((Object)null);
        this.tvPhone.setTag((Object)null);
        this.writeToWhatsApp.setTag((Object)null);
        // Links the root view to this binding, so the binding can be looked up from the root view.
        this.setRootTag(root);
        // Source ids run from 1 to 12. For example, mCallback15 carries 7, so a click on the view
        // it is attached to sets the AWAITING status.
        this.mCallback15 = new OnClickListener(this, 7);
        this.mCallback16 = new OnClickListener(this, 8);
        this.mCallback9 = new OnClickListener(this, 1);
        this.mCallback13 = new OnClickListener(this, 5);
        // Id 6 is the only text-change listener. _internalCallbackOnTextChanged ignores the id, so
        // any view given this listener writes into the view model's comment.
        this.mCallback14 = new OnTextChanged(this, 6);
        this.mCallback11 = new OnClickListener(this, 3);
        this.mCallback19 = new OnClickListener(this, 11);
        this.mCallback12 = new OnClickListener(this, 4);
        this.mCallback17 = new OnClickListener(this, 9);
        this.mCallback20 = new OnClickListener(this, 12);
        this.mCallback10 = new OnClickListener(this, 2);
        this.mCallback18 = new OnClickListener(this, 10);
        // Schedules the first executeBindings pass, which attaches the listeners above in its
        // bit-26 branch.
        this.invalidateAll();
    }
    
    /**
     * Reads the bits under the same lock that the observers and setters use, so a bit set on
     * another thread is seen here.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }
    
    // Bits 0-23 track the LiveData fields, bit 24 isDeleted, bit 25 the view model, bit 26 a full rebind.
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing. Bit 26 alone makes every group in executeBindings run, so
            // any narrower bits still pending add nothing.
            this.mDirtyFlags = 67108864L;
        }
        this.requestRebind();
    }
    
    /**
     * Dispatches on the local field id given to updateLiveDataRegistration, so case n must stay
     * paired with the getter registered under id n in executeBindings; for example, case 15 is the
     * getMReservation LiveData. The unchecked casts rely on that pairing. Unknown ids return
     * false, which tells the framework that nothing needs rebinding.
     */
    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            default: {
                return false;
            }
            case 23: {
                return this.onChangeViewModelAllServiceCount((LiveData<Integer>)object, fieldId);
            }
            case 22: {
                return this.onChangeViewModelShowPaymentType((LiveData<Boolean>)object, fieldId);
            }
            case 21: {
                return this.onChangeViewModelClientPhone((LiveData<String>)object, fieldId);
            }
            case 20: {
                return this.onChangeViewModelAuthorName((LiveData<String>)object, fieldId);
            }
            case 19: {
                return this.onChangeViewModelMaster((LiveData<Master>)object, fieldId);
            }
            case 18: {
                return this.onChangeViewModelReservationStatus((LiveData<Reservation.Status>)object, fieldId);
            }
            case 17: {
                return this.onChangeViewModelServiceList((LiveData<List<ServiceWithDiscountTypes>>)object, fieldId);
            }
            case 16: {
                return this.onChangeViewModelMasterList((LiveData<List<Master>>)object, fieldId);
            }
            case 15: {
                return this.onChangeViewModelMReservation((LiveData<Reservation>)object, fieldId);
            }
            case 14: {
                return this.onChangeViewModelSelectedPaymentType((LiveData<PaymentType>)object, fieldId);
            }
            case 13: {
                return this.onChangeViewModelReservationSources((MutableLiveData<List<Source>>)object, fieldId);
            }
            case 12: {
                return this.onChangeViewModelClientName((LiveData<String>)object, fieldId);
            }
            case 11: {
                return this.onChangeViewModelSelectedDuration((LiveData<ReservationDuration>)object, fieldId);
            }
            case 10: {
                return this.onChangeViewModelSelectedReservationSource((LiveData<Source>)object, fieldId);
            }
            case 9: {
                return this.onChangeViewModelPaymentTypes((LiveData<List<PaymentType>>)object, fieldId);
            }
            case 8: {
                return this.onChangeViewModelAuthorViewsIsVisible((LiveData<Boolean>)object, fieldId);
            }
            case 7: {
                return this.onChangeViewModelStartTime((LiveData<Calendar>)object, fieldId);
            }
            case 6: {
                return this.onChangeViewModelComment((LiveData<String>)object, fieldId);
            }
            case 5: {
                return this.onChangeViewModelSendReservationStatus((LiveData<ApiStatus>)object, fieldId);
            }
            case 4: {
                return this.onChangeViewModelShowSource((LiveData<Boolean>)object, fieldId);
            }
            case 3: {
                return this.onChangeViewModelClientNames((LiveData<List<String>>)object, fieldId);
            }
            case 2: {
                return this.onChangeViewModelClientPhones((LiveData<List<Client>>)object, fieldId);
            }
            case 1: {
                return this.onChangeViewModelClientStatus((LiveData<String>)object, fieldId);
            }
            case 0: {
                return this.onChangeViewModelPhoneEditTextValue((LiveData<String>)object, fieldId);
            }
        }
    }
    
    /**
     * Every onChange handler has this shape. fieldId 0 means the LiveData itself changed, so the
     * handler ORs in its own bit under the lock and returns true to request a rebind; any other
     * fieldId returns false. The bit for field id n is always 1L << n, here bit 0 with value 1.
     */
    private boolean onChangeViewModelPhoneEditTextValue(final LiveData<String> ViewModelPhoneEditTextValue, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }
    
    private boolean onChangeViewModelClientStatus(final LiveData<String> ViewModelClientStatus, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
                return true;
            }
        }
        return false;
    }
    
    private boolean onChangeViewModelClientPhones(final LiveData<List<Client>> ViewModelClientPhones, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
                return true;
            }
        }
        return false;
    }
    
    private boolean onChangeViewModelClientNames(final LiveData<List<String>> ViewModelClientNames, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 8L;
                return true;
            }
        }
        return false;
    }
    
    private boolean onChangeViewModelShowSource(final LiveData<Boolean> ViewModelShowSource, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }
    
    /**
     * Bit 5 (0x20) also belongs to the masks that re-read the reservation and the service list,
     * because the prepayment button needs the id, the services and the loading state together.
     */
    private boolean onChangeViewModelSendReservationStatus(final LiveData<ApiStatus> ViewModelSendReservationStatus, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x20L;
                return true;
            }
        }
        return false;
    }
    
    private boolean onChangeViewModelComment(final LiveData<String> ViewModelComment, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x40L;
                return true;
            }
        }
        return false;
    }
    
    /**
     * Bit 7 (0x80) reaches only the date and time texts, both derived from the same Calendar in
     * executeBindings.
     */
    private boolean onChangeViewModelStartTime(final LiveData<Calendar> ViewModelStartTime, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x80L;
                return true;
            }
        }
        return false;
    }
    
    private boolean onChangeViewModelAuthorViewsIsVisible(final LiveData<Boolean> ViewModelAuthorViewsIsVisible, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x100L;
                return true;
            }
        }
        return false;
    }
    
    private boolean onChangeViewModelPaymentTypes(final LiveData<List<PaymentType>> ViewModelPaymentTypes, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x200L;
                return true;
            }
        }
        return false;
    }
    
    private boolean onChangeViewModelSelectedReservationSource(final LiveData<Source> ViewModelSelectedReservationSource, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x400L;
                return true;
            }
        }
        return false;
    }
    
    private boolean onChangeViewModelSelectedDuration(final LiveData<ReservationDuration> ViewModelSelectedDuration, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x800L;
                return true;
            }
        }
        return false;
    }
    
    private boolean onChangeViewModelClientName(final LiveData<String> ViewModelClientName, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1000L;
                return true;
            }
        }
        return false;
    }
    
    private boolean onChangeViewModelReservationSources(final MutableLiveData<List<Source>> ViewModelReservationSources, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2000L;
                return true;
            }
        }
        return false;
    }
    
    private boolean onChangeViewModelSelectedPaymentType(final LiveData<PaymentType> ViewModelSelectedPaymentType, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4000L;
                return true;
            }
        }
        return false;
    }
    
    /**
     * Bit 15 (0x8000) is the widest trigger. It sits in the masks for the client list, comment,
     * phone visibility, action buttons and save text, since all of these depend on whether a
     * reservation exists and how it is set up.
     */
    private boolean onChangeViewModelMReservation(final LiveData<Reservation> ViewModelMReservation, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x8000L;
                return true;
            }
        }
        return false;
    }
    
    private boolean onChangeViewModelMasterList(final LiveData<List<Master>> ViewModelMasterList, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x10000L;
                return true;
            }
        }
        return false;
    }
    
    /**
     * Bit 17 (0x20000) is read only for the prepayment button, together with the reservation id
     * and the loading state.
     */
    private boolean onChangeViewModelServiceList(final LiveData<List<ServiceWithDiscountTypes>> ViewModelServiceList, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x20000L;
                return true;
            }
        }
        return false;
    }
    
    private boolean onChangeViewModelReservationStatus(final LiveData<Reservation.Status> ViewModelReservationStatus, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x40000L;
                return true;
            }
        }
        return false;
    }
    
    private boolean onChangeViewModelMaster(final LiveData<Master> ViewModelMaster, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x80000L;
                return true;
            }
        }
        return false;
    }
    
    private boolean onChangeViewModelAuthorName(final LiveData<String> ViewModelAuthorName, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x100000L;
                return true;
            }
        }
        return false;
    }
    
    /**
     * Bit 21 (0x200000) drives the call button and the WhatsApp spacer through the masked-phone
     * and length checks in executeBindings.
     */
    private boolean onChangeViewModelClientPhone(final LiveData<String> ViewModelClientPhone, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x200000L;
                return true;
            }
        }
        return false;
    }
    
    private boolean onChangeViewModelShowPaymentType(final LiveData<Boolean> ViewModelShowPaymentType, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x400000L;
                return true;
            }
        }
        return false;
    }
    
    /**
     * Bit 23 (0x800000) refreshes the add-service button and the no-services text as a pair. The
     * button gets noServices and the text gets hasServices, so for any count exactly one of the
     * two flags is true.
     */
    private boolean onChangeViewModelAllServiceCount(final LiveData<Integer> ViewModelAllServiceCount, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x800000L;
                return true;
            }
        }
        return false;
    }
    
    /**
     * Stores the value before marking bit 24, so the next pass sees it. A null value is allowed
     * and unboxes to false. The value is unboxed only on branches picked by the local bits 37, 41
     * and 51.
     */
    @Override
    public void setIsDeleted(final Boolean mIsDeleted) {
        this.mIsDeleted = mIsDeleted;
        synchronized (this) {
            this.mDirtyFlags |= 0x1000000L;
        }
        this.notifyPropertyChanged(BR.isDeleted);
        super.requestRebind();
    }
    
    /**
     * Bit 25 is in every group mask. A new view model therefore makes every LiveData be fetched
     * from it and re-registered under its id, so the observers follow the new model's data.
     */
    @Override
    public void setViewModel(final ReservationViewModel mViewModel) {
        this.mViewModel = mViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x2000000L;
        }
        this.notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    
    /**
     * Generic entry point keyed by BR ids. It returns true only for isDeleted and viewModel, and
     * false for any other id. A value of the wrong type for a known id fails at the cast.
     */
    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        if (BR.isDeleted == variableId) {
            this.setIsDeleted((Boolean)variable);
        }
        else {
            if (BR.viewModel != variableId) {
                return false;
            }
            this.setViewModel((ReservationViewModel)variable);
        }
        return true;
    }
    
    /**
     * Switches on the source id fixed in each listener at construction. Every branch reads
     * mViewModel once into a local and does nothing when it is null, so clicks before setViewModel
     * are dropped. Id 6 has no case because it belongs to the text-change listener.
     */
    @Override
    public final void _internalCallbackOnClick(final int sourceId, final View view) {
        switch (sourceId) {
            // Id 12 comes from mCallback20, which the full-rebind branch attaches to
            // createReservationBtn.
            case 12: {
                final ReservationViewModel viewModel = this.mViewModel;
                if (viewModel != null) {
                    viewModel.onSaveBtnClick();
                    break;
                }
                break;
            }
            // Id 11 comes from mCallback19, attached to deleteReservationBtn.
            case 11: {
                final ReservationViewModel viewModel = this.mViewModel;
                if (viewModel != null) {
                    viewModel.showRemovalReasonDialog(true);
                    break;
                }
                break;
            }
            case 10: {
                final ReservationViewModel viewModel = this.mViewModel;
                if (viewModel != null) {
                    viewModel.makReservationWithPrepayment();
                    break;
                }
                break;
            }
            // Ids 9, 8 and 7 come from notServedStatus, servedStatus and awaitingStatus. Each
            // passes a fixed Reservation.Status, and whatever the view model then publishes
            // through field 18 recolours all three views.
            case 9: {
                final ReservationViewModel viewModel = this.mViewModel;
                if (viewModel != null) {
                    viewModel.setReservationStatus(Reservation.Status.NOT_SERVED);
                    break;
                }
                break;
            }
            case 8: {
                final ReservationViewModel viewModel = this.mViewModel;
                if (viewModel != null) {
                    viewModel.setReservationStatus(Reservation.Status.SERVED);
                    break;
                }
                break;
            }
            case 7: {
                final ReservationViewModel viewModel = this.mViewModel;
                if (viewModel != null) {
                    viewModel.setReservationStatus(Reservation.Status.AWAITING);
                    break;
                }
                break;
            }
            // Ids 5, 4 and 3 come from writeToWhatsApp, callButton and pickContactFromPhone, and
            // each passes true to its view-model method.
            case 5: {
                final ReservationViewModel viewModel = this.mViewModel;
                if (viewModel != null) {
                    viewModel.generateWhatsappUrl(true);
                    break;
                }
                break;
            }
            case 4: {
                final ReservationViewModel viewModel = this.mViewModel;
                if (viewModel != null) {
                    viewModel.callToPhone(true);
                    break;
                }
                break;
            }
            case 3: {
                final ReservationViewModel viewModel = this.mViewModel;
                if (viewModel != null) {
                    viewModel.pickContact(true);
                    break;
                }
                break;
            }
            // Ids 2 and 1 come from btnLast and btnGuest, whose visibility flag is hidePhoneViews.
            case 2: {
                final ReservationViewModel viewModel = this.mViewModel;
                if (viewModel != null) {
                    viewModel.setLast();
                    break;
                }
                break;
            }
            case 1: {
                final ReservationViewModel viewModel = this.mViewModel;
                if (viewModel != null) {
                    viewModel.setGuest();
                    break;
                }
                break;
            }
        }
    }
    
    /**
     * Forwards every change of commentEditText to the view model as a String and ignores the
     * source id and the start, before and count details. Null text is skipped. The same EditText
     * is also filled from the comment LiveData under bit 6.
     */
    @Override
    public final void _internalCallbackOnTextChanged(final int sourceId, final CharSequence text, final int start, final int before, final int count) {
        final ReservationViewModel mViewModel = this.mViewModel;
        if (mViewModel != null && text != null) {
            mViewModel.setCommentText(text.toString());
        }
    }
    
    /**
     * Runs on the framework's rebind pass. The stored bits are copied and cleared under the lock,
     * so changes that arrive during the pass set fresh bits and schedule another pass instead of
     * being lost. The local copy then gains bits above 26 that record which side of a condition
     * was taken, and later steps test those bits to decide whether a value is needed. None of them
     * are written back to the field.
     */
    @Override
    protected void executeBindings() {
        long mDirtyFlags;
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Both are read once, so the whole pass works on one view model and one flag even if a
        // setter runs meanwhile.
        final Boolean mIsDeleted = this.mIsDeleted;
        final ReservationViewModel mViewModel = this.mViewModel;
        Reservation reservation;
        LiveData<String> clientPhoneData;
        boolean phoneIsMasked;
        List<String> clientNames;
        List<Client> clientPhones;
        List<PaymentType> paymentTypes;
        List<Source> reservationSources;
        String clientName;
        Source selectedReservationSource;
        String phoneEditTextValue;
        List<Master> masterList;
        List<ServiceWithDiscountTypes> serviceList;
        Reservation.Status reservationStatus;
        String clientPhone;
        String timeInString;
        String durationText;
        String clientComment;
        boolean reservationIsNull;
        Master master;
        boolean noServices;
        boolean clientCommentIsNull;
        boolean hasServices;
        boolean notLoading;
        boolean notSingleClient;
        String clientStatus;
        boolean singleClient;
        String authorName;
        LiveData<Reservation> reservationData;
        boolean clientPhoneShown;
        boolean hideAuthorViews;
        PaymentType selectedPaymentType;
        String dateText;
        String comment;
        Integer id;
        boolean clientPhoneHidden;
        boolean isLoading;
        boolean hidePaymentType;
        boolean hideSource;
        // 0x7FFFFFF covers bits 0 to 26. If none is set, every value takes its default and no view
        // is touched, because each later step tests a stored bit or a bit derived from one.
        if ((0x7FFFFFFL & mDirtyFlags) != 0x0L) {
            // Each value group runs when its own field bit or bit 25 or 26 is set; here 0x6000001
            // is bit 0 plus those two. The getter result is registered under the matching id even
            // when null, so the id tracks this view model's LiveData.
            if ((mDirtyFlags & 0x6000001L) != 0x0L) {
                LiveData<String> phoneEditTextValueData;
                if (mViewModel != null) {
                    phoneEditTextValueData = mViewModel.getPhoneEditTextValue();
                }
                else {
                    phoneEditTextValueData = null;
                }
                this.updateLiveDataRegistration(0, phoneEditTextValueData);
                if (phoneEditTextValueData != null) {
                    phoneEditTextValue = phoneEditTextValueData.getValue();
                }
                else {
                    phoneEditTextValue = null;
                }
            }
            else {
                phoneEditTextValue = null;
            }
            if ((mDirtyFlags & 0x6000002L) != 0x0L) {
                LiveData<String> clientStatusData;
                if (mViewModel != null) {
                    clientStatusData = mViewModel.getClientStatus();
                }
                else {
                    clientStatusData = null;
                }
                this.updateLiveDataRegistration(1, clientStatusData);
                if (clientStatusData != null) {
                    clientStatus = clientStatusData.getValue();
                }
                else {
                    clientStatus = null;
                }
            }
            else {
                clientStatus = null;
            }
            if ((mDirtyFlags & 0x6000004L) != 0x0L) {
                LiveData<List<Client>> clientPhonesData;
                if (mViewModel != null) {
                    clientPhonesData = mViewModel.getClientPhones();
                }
                else {
                    clientPhonesData = null;
                }
                this.updateLiveDataRegistration(2, clientPhonesData);
                if (clientPhonesData != null) {
                    clientPhones = clientPhonesData.getValue();
                }
                else {
                    clientPhones = null;
                }
            }
            else {
                clientPhones = null;
            }
            if ((mDirtyFlags & 0x6000008L) != 0x0L) {
                LiveData<List<String>> clientNamesData;
                if (mViewModel != null) {
                    clientNamesData = mViewModel.getClientNames();
                }
                else {
                    clientNamesData = null;
                }
                this.updateLiveDataRegistration(3, clientNamesData);
                if (clientNamesData != null) {
                    clientNames = clientNamesData.getValue();
                }
                else {
                    clientNames = null;
                }
            }
            else {
                clientNames = null;
            }
            if ((mDirtyFlags & 0x6000010L) != 0x0L) {
                LiveData<Boolean> showSourceData;
                if (mViewModel != null) {
                    showSourceData = mViewModel.getShowSource();
                }
                else {
                    showSourceData = null;
                }
                this.updateLiveDataRegistration(4, showSourceData);
                // safeUnbox turns a null LiveData or a null value into false, so hideSource is
                // true unless showSource holds true. For example, an unset showSource gives true
                // for both the source spinner and its label.
                hideSource = ViewDataBinding.safeUnbox(Boolean.valueOf(!ViewDataBinding.safeUnbox(showSourceData != null ? showSourceData.getValue() : null)));
            }
            else {
                hideSource = false;
            }
            // Mask 0x7028020 adds bits 15, 17 and 24 to bit 5. The send status is therefore also
            // re-read when the reservation, the service list or isDeleted changes, because the
            // prepayment and create buttons need isLoading.
            if ((mDirtyFlags & 0x7028020L) != 0x0L) {
                LiveData<ApiStatus> sendReservationStatusData;
                if (mViewModel != null) {
                    sendReservationStatusData = mViewModel.getSendReservationStatus();
                }
                else {
                    sendReservationStatusData = null;
                }
                this.updateLiveDataRegistration(5, sendReservationStatusData);
                ApiStatus sendReservationStatus;
                if (sendReservationStatusData != null) {
                    sendReservationStatus = sendReservationStatusData.getValue();
                }
                else {
                    sendReservationStatus = null;
                }
                // notLoading is true only when the progress-bar group (bit 5, 25 or 26) is in this
                // pass. Entering through bit 15 or 17 alone leaves it false, but then the progress
                // bar is not touched.
                if ((mDirtyFlags & 0x6000020L) != 0x0L && sendReservationStatus != ApiStatus.LOADING) {
                    notLoading = true;
                }
                else {
                    notLoading = false;
                }
                if (sendReservationStatus == ApiStatus.LOADING) {
                    isLoading = true;
                }
                else {
                    isLoading = false;
                }
                // Records which way isLoading went: bit 42 when loading, bit 41 when not. Only bit
                // 41 is tested later, so isDeleted is unboxed only when not loading; while
                // loading, the create button is flagged without reading isDeleted.
                if ((mDirtyFlags & 0x7000020L) != 0x0L) {
                    if (isLoading) {
                        mDirtyFlags |= 0x40000000000L;
                    }
                    else {
                        mDirtyFlags |= 0x20000000000L;
                    }
                }
            }
            else {
                isLoading = false;
                notLoading = false;
            }
            if ((mDirtyFlags & 0x6000040L) != 0x0L) {
                LiveData<String> commentData;
                if (mViewModel != null) {
                    commentData = mViewModel.getComment();
                }
                else {
                    commentData = null;
                }
                this.updateLiveDataRegistration(6, commentData);
                if (commentData != null) {
                    comment = commentData.getValue();
                }
                else {
                    comment = null;
                }
            }
            else {
                comment = null;
            }
            if ((mDirtyFlags & 0x6000080L) != 0x0L) {
                LiveData<Calendar> startTimeData;
                if (mViewModel != null) {
                    startTimeData = mViewModel.getStartTime();
                }
                else {
                    startTimeData = null;
                }
                this.updateLiveDataRegistration(7, startTimeData);
                Calendar startTime;
                if (startTimeData != null) {
                    startTime = startTimeData.getValue();
                }
                else {
                    startTime = null;
                }
                // Time, weekday and date all come from the same Calendar, and a null startTime
                // goes straight to DateUtil. The date text joins the date part and the upper-cased
                // weekday with " , ", so date part D and weekday w give "D , W".
                timeInString = DateUtil.getTimeInString(startTime);
                final String dayOfWeek = DateUtil.getDayOfWeek(startTime, true);
                final String dateWithoutDayOfWeek = DateUtil.getDateWithoutDayOfWeek(startTime);
                String upperCase;
                if (dayOfWeek != null) {
                    upperCase = dayOfWeek.toUpperCase();
                }
                else {
                    upperCase = null;
                }
                dateText = dateWithoutDayOfWeek + " , " + upperCase;
            }
            else {
                dateText = null;
                timeInString = null;
            }
            if ((mDirtyFlags & 0x6000100L) != 0x0L) {
                LiveData<Boolean> authorViewsIsVisibleData;
                if (mViewModel != null) {
                    authorViewsIsVisibleData = mViewModel.getAuthorViewsIsVisible();
                }
                else {
                    authorViewsIsVisibleData = null;
                }
                this.updateLiveDataRegistration(8, authorViewsIsVisibleData);
                hideAuthorViews = ViewDataBinding.safeUnbox(Boolean.valueOf(!ViewDataBinding.safeUnbox(authorViewsIsVisibleData != null ? authorViewsIsVisibleData.getValue() : null)));
            }
            else {
                hideAuthorViews = false;
            }
            // Payment types and the selected payment type share one group (bits 9 and 14) because
            // setPaymentTypes needs both. A change to either re-fetches and re-registers both.
            if ((mDirtyFlags & 0x6004200L) != 0x0L) {
                LiveData<List<PaymentType>> paymentTypesData;
                LiveData<PaymentType> selectedPaymentTypeData;
                if (mViewModel != null) {
                    paymentTypesData = mViewModel.getPaymentTypes();
                    selectedPaymentTypeData = mViewModel.getSelectedPaymentType();
                }
                else {
                    selectedPaymentTypeData = null;
                    paymentTypesData = null;
                }
                this.updateLiveDataRegistration(9, paymentTypesData);
                this.updateLiveDataRegistration(14, selectedPaymentTypeData);
                if (paymentTypesData != null) {
                    paymentTypes = paymentTypesData.getValue();
                }
                else {
                    paymentTypes = null;
                }
                if (selectedPaymentTypeData != null) {
                    selectedPaymentType = selectedPaymentTypeData.getValue();
                }
                else {
                    selectedPaymentType = null;
                }
            }
            else {
                selectedPaymentType = null;
                paymentTypes = null;
            }
            // Sources and the selected source share one group (bits 10 and 13) for the same
            // reason: setReservationSources takes the list and the selection together.
            if ((mDirtyFlags & 0x6002400L) != 0x0L) {
                LiveData<Source> selectedReservationSourceData;
                MutableLiveData<List<Source>> reservationSourcesData;
                if (mViewModel != null) {
                    selectedReservationSourceData = mViewModel.getSelectedReservationSource();
                    reservationSourcesData = mViewModel.getReservationSources();
                }
                else {
                    reservationSourcesData = null;
                    selectedReservationSourceData = null;
                }
                this.updateLiveDataRegistration(10, selectedReservationSourceData);
                this.updateLiveDataRegistration(13, reservationSourcesData);
                if (selectedReservationSourceData != null) {
                    selectedReservationSource = selectedReservationSourceData.getValue();
                }
                else {
                    selectedReservationSource = null;
                }
                if (reservationSourcesData != null) {
                    reservationSources = reservationSourcesData.getValue();
                }
                else {
                    reservationSources = null;
                }
            }
            else {
                reservationSources = null;
                selectedReservationSource = null;
            }
            if ((mDirtyFlags & 0x6000800L) != 0x0L) {
                LiveData<ReservationDuration> selectedDurationData;
                if (mViewModel != null) {
                    selectedDurationData = mViewModel.getSelectedDuration();
                }
                else {
                    selectedDurationData = null;
                }
                this.updateLiveDataRegistration(11, selectedDurationData);
                ReservationDuration selectedDuration;
                if (selectedDurationData != null) {
                    selectedDuration = selectedDurationData.getValue();
                }
                else {
                    selectedDuration = null;
                }
                // The spinner text is ReservationDuration.toString(), and a null selection gives
                // null text.
                if (selectedDuration != null) {
                    durationText = selectedDuration.toString();
                }
                else {
                    durationText = null;
                }
            }
            else {
                durationText = null;
            }
            if ((mDirtyFlags & 0x6001000L) != 0x0L) {
                LiveData<String> clientNameData;
                if (mViewModel != null) {
                    clientNameData = mViewModel.getClientName();
                }
                else {
                    clientNameData = null;
                }
                this.updateLiveDataRegistration(12, clientNameData);
                if (clientNameData != null) {
                    clientName = clientNameData.getValue();
                }
                else {
                    clientName = null;
                }
            }
            else {
                clientName = null;
            }
            // Mask 0x7228020 re-reads the reservation on its own bit 15 and also on bits 5, 17, 21
            // and 24 (send status, service list, client phone, isDeleted). The id and
            // reservationIsNull feed the prepayment button, the WhatsApp spacer and the action
            // buttons.
            if ((mDirtyFlags & 0x7228020L) != 0x0L) {
                if (mViewModel != null) {
                    reservationData = mViewModel.getMReservation();
                }
                else {
                    reservationData = null;
                }
                this.updateLiveDataRegistration(15, reservationData);
                if (reservationData != null) {
                    reservation = reservationData.getValue();
                }
                else {
                    reservation = null;
                }
                if ((mDirtyFlags & 0x7008000L) != 0x0L) {
                    // A null reservation or a null isSingleClient unboxes to false, so
                    // singleClient is false and notSingleClient is true. Bit 40 then records
                    // notSingleClient and bit 39 its opposite.
                    singleClient = ViewDataBinding.safeUnbox(reservation != null ? reservation.isSingleClient() : null);
                    notSingleClient = !singleClient;
                    if ((mDirtyFlags & 0x800827008000L) != 0x0L) {
                        mDirtyFlags |= notSingleClient ? 1099511627776L : 549755813888L;
                    }
                }
                else {
                    singleClient = false;
                    notSingleClient = false;
                }
                if ((mDirtyFlags & 0x6028020L) != 0x0L && reservation != null) {
                    id = reservation.getId();
                }
                else {
                    id = null;
                }
                // Bit 49 records a non-null client comment and bit 50 a null one. Bit 49 is what
                // lets the empty-string check run later without a null value.
                final long commentFlags = mDirtyFlags & 0x6008000L;
                if (commentFlags != 0x0L) {
                    if (reservation != null) {
                        clientComment = reservation.getClientComment();
                    }
                    else {
                        clientComment = null;
                    }
                    clientCommentIsNull = clientComment == null;
                    if (commentFlags != 0x0L) {
                        if (clientCommentIsNull) {
                            mDirtyFlags |= 0x4000000000000L;
                        }
                        else {
                            mDirtyFlags |= 0x2000000000000L;
                        }
                    }
                }
                else {
                    clientComment = null;
                    clientCommentIsNull = false;
                }
                // reservationIsNull is recorded as three bit pairs, one per consumer mask: 28/27,
                // 32/31 and 46/45, where the higher bit of each pair means null. Of these, bits 27
                // and 45 (reservation present) are tested later, to compute phoneIncomplete, isNew
                // and hideClientViews.
                if ((mDirtyFlags & 0x7208000L) != 0x0L) {
                    reservationIsNull = reservation == null;
                    if ((mDirtyFlags & 0x6208000L) != 0x0L) {
                        mDirtyFlags |= reservationIsNull ? 268435456L : 134217728L;
                    }
                    if ((mDirtyFlags & 0x6008000L) != 0x0L) {
                        mDirtyFlags |= reservationIsNull ? 4294967296L : 2147483648L;
                    }
                    if ((mDirtyFlags & 0x7008000L) != 0x0L) {
                        if (reservationIsNull) {
                            mDirtyFlags |= 0x400000000000L;
                        }
                        else {
                            mDirtyFlags |= 0x200000000000L;
                        }
                    }
                }
                else {
                    reservationIsNull = false;
                }
            }
            else {
                reservation = null;
                reservationData = null;
                id = null;
                clientComment = null;
                singleClient = false;
                notSingleClient = false;
                clientCommentIsNull = false;
                reservationIsNull = false;
            }
            // The master list and the selected master share one group (bits 16 and 19), because
            // setMasterList receives both.
            if ((mDirtyFlags & 0x6090000L) != 0x0L) {
                LiveData<List<Master>> masterListData;
                LiveData<Master> masterData;
                if (mViewModel != null) {
                    masterListData = mViewModel.getMasterList();
                    masterData = mViewModel.getMaster();
                }
                else {
                    masterListData = null;
                    masterData = null;
                }
                this.updateLiveDataRegistration(16, masterListData);
                this.updateLiveDataRegistration(19, masterData);
                if (masterListData != null) {
                    masterList = masterListData.getValue();
                }
                else {
                    masterList = null;
                }
                if (masterData != null) {
                    master = masterData.getValue();
                }
                else {
                    master = null;
                }
            }
            else {
                masterList = null;
                master = null;
            }
            if ((mDirtyFlags & 0x6028020L) != 0x0L) {
                LiveData<List<ServiceWithDiscountTypes>> serviceListData;
                if (mViewModel != null) {
                    serviceListData = mViewModel.getServiceList();
                }
                else {
                    serviceListData = null;
                }
                this.updateLiveDataRegistration(17, serviceListData);
                if (serviceListData != null) {
                    serviceList = serviceListData.getValue();
                }
                else {
                    serviceList = null;
                }
            }
            else {
                serviceList = null;
            }
            if ((mDirtyFlags & 0x6040000L) != 0x0L) {
                LiveData<Reservation.Status> reservationStatusData;
                if (mViewModel != null) {
                    reservationStatusData = mViewModel.getReservationStatus();
                }
                else {
                    reservationStatusData = null;
                }
                this.updateLiveDataRegistration(18, reservationStatusData);
                if (reservationStatusData != null) {
                    reservationStatus = reservationStatusData.getValue();
                }
                else {
                    reservationStatus = null;
                }
            }
            else {
                reservationStatus = null;
            }
            if ((mDirtyFlags & 0x6100000L) != 0x0L) {
                LiveData<String> authorNameData;
                if (mViewModel != null) {
                    authorNameData = mViewModel.getAuthorName();
                }
                else {
                    authorNameData = null;
                }
                this.updateLiveDataRegistration(20, authorNameData);
                if (authorNameData != null) {
                    authorName = authorNameData.getValue();
                }
                else {
                    authorName = null;
                }
            }
            else {
                authorName = null;
            }
            // Bit 34 records a masked phone and bit 33 an unmasked one. Bit 33 later allows the
            // length check, which is needed only when the phone is not masked.
            final long clientPhoneFlags = mDirtyFlags & 0x6200000L;
            if (clientPhoneFlags != 0x0L) {
                if (mViewModel != null) {
                    clientPhoneData = mViewModel.getClientPhone();
                }
                else {
                    clientPhoneData = null;
                }
                this.updateLiveDataRegistration(21, clientPhoneData);
                if (clientPhoneData != null) {
                    clientPhone = clientPhoneData.getValue();
                }
                else {
                    clientPhone = null;
                }
                if (clientPhone != null) {
                    // Any "*" counts as masked. For example, "12**" is masked, so the call button
                    // flag becomes true whatever the length.
                    phoneIsMasked = clientPhone.contains("*");
                }
                else {
                    phoneIsMasked = false;
                }
                if (clientPhoneFlags != 0x0L) {
                    mDirtyFlags |= phoneIsMasked ? 17179869184L : 8589934592L;
                }
            }
            else {
                clientPhone = null;
                clientPhoneData = null;
                phoneIsMasked = false;
            }
            if ((mDirtyFlags & 0x6400000L) != 0x0L) {
                LiveData<Boolean> showPaymentTypeData;
                if (mViewModel != null) {
                    showPaymentTypeData = mViewModel.getShowPaymentType();
                }
                else {
                    showPaymentTypeData = null;
                }
                this.updateLiveDataRegistration(22, showPaymentTypeData);
                hidePaymentType = ViewDataBinding.safeUnbox(Boolean.valueOf(!ViewDataBinding.safeUnbox(showPaymentTypeData != null ? showPaymentTypeData.getValue() : null)));
            }
            else {
                hidePaymentType = false;
            }
            // isClientPhoneHidden is a plain method, not LiveData, so nothing observes it; it is
            // re-evaluated only when bit 15, 25 or 26 is set. Bits 30/29 record hidden/not hidden
            // and bits 48/47 shown/not shown. Exactly one of bits 29 and 47 ends up set, so the
            // client-view block below always runs whenever this one did.
            final long reservationFlags = mDirtyFlags & 0x6008000L;
            if (reservationFlags != 0x0L) {
                if (mViewModel != null) {
                    clientPhoneHidden = mViewModel.isClientPhoneHidden();
                }
                else {
                    clientPhoneHidden = false;
                }
                if (reservationFlags != 0x0L) {
                    mDirtyFlags |= clientPhoneHidden ? 1073741824L : 536870912L;
                }
                clientPhoneShown = !clientPhoneHidden;
                if ((mDirtyFlags & 0x6008000L) != 0x0L) {
                    mDirtyFlags |= clientPhoneShown ? 281474976710656L : 140737488355328L;
                }
            }
            else {
                clientPhoneShown = false;
                clientPhoneHidden = false;
            }
            if ((mDirtyFlags & 0x6800000L) != 0x0L) {
                LiveData<Integer> allServiceCountData;
                if (mViewModel != null) {
                    allServiceCountData = mViewModel.getAllServiceCount();
                }
                else {
                    allServiceCountData = null;
                }
                this.updateLiveDataRegistration(23, allServiceCountData);
                // safeUnbox maps a missing count to 0, so an unset count gives noServices true and
                // hasServices false. Any non-zero count, negative included, gives the reverse.
                final int allServiceCount = ViewDataBinding.safeUnbox(allServiceCountData != null ? allServiceCountData.getValue() : null);
                noServices = allServiceCount == 0;
                hasServices = allServiceCount != 0;
            }
            else {
                noServices = false;
                hasServices = false;
            }
        }
        else {
            authorName = null;
            reservationStatus = null;
            dateText = null;
            comment = null;
            clientStatus = null;
            clientComment = null;
            clientPhone = null;
            selectedPaymentType = null;
            clientName = null;
            masterList = null;
            master = null;
            durationText = null;
            reservationData = null;
            id = null;
            reservation = null;
            timeInString = null;
            clientPhoneData = null;
            serviceList = null;
            reservationSources = null;
            paymentTypes = null;
            selectedReservationSource = null;
            phoneEditTextValue = null;
            clientNames = null;
            clientPhones = null;
            hasServices = false;
            noServices = false;
            hideAuthorViews = false;
            isLoading = false;
            clientPhoneHidden = false;
            hidePaymentType = false;
            clientPhoneShown = false;
            singleClient = false;
            notSingleClient = false;
            notLoading = false;
            clientCommentIsNull = false;
            reservationIsNull = false;
            phoneIsMasked = false;
            hideSource = false;
        }
        // Computed only when bit 49 says the comment is non-null, otherwise false. Together with
        // the null case, hideClientComment is true for null or "", while a comment of spaces still
        // counts as present.
        final boolean clientCommentIsEmpty = (mDirtyFlags & 0x2000000000000L) != 0x0L && clientComment != null ? clientComment.isEmpty() : false;
        boolean hideClientsList;
        if ((mDirtyFlags & 0x6008000L) != 0x0L) {
            // True when there is no reservation or a single-client one. Only a loaded reservation
            // whose isSingleClient is not true gives false for the client list and its label.
            hideClientsList = reservationIsNull ? true : singleClient;
        }
        else {
            hideClientsList = false;
        }
        boolean isDeleted;
        if ((mDirtyFlags & 0x20000000000L) != 0x0L) {
            isDeleted = ViewDataBinding.safeUnbox(mIsDeleted);
        }
        else {
            isDeleted = false;
        }
        boolean phoneIncomplete;
        boolean hideClientViews;
        boolean isNew;
        // Mask 0x210208000000 is bits 27, 33, 40 and 45: reservation present, phone not masked, or
        // reservation not single-client. These are the only cases where isNew, hideClientViews or
        // phoneIncomplete are consumed.
        if ((mDirtyFlags & 0x210208000000L) != 0x0L) {
            if ((mDirtyFlags & 0x210000000000L) != 0x0L) {
                final LiveData<Reservation> data = mViewModel != null ? mViewModel.getMReservation() : reservationData;
                this.updateLiveDataRegistration(15, data);
                if (data != null) {
                    reservation = data.getValue();
                }
                if ((0x200000000000L & mDirtyFlags) != 0x0L) {
                    if (reservation != null) {
                        id = reservation.getId();
                    }
                    // isNew is true when a present reservation has a null id. A missing
                    // reservation is set new further down, so an unsaved reservation and an absent
                    // one both count as new.
                    isNew = id == null;
                }
                else {
                    isNew = false;
                }
                // Needs bit 40 (isSingleClient not true) and a non-null reservation. That is
                // exactly the case that gives hideClientsList false, so the name fields' flag is
                // the opposite of the client list's flag.
                hideClientViews = (mDirtyFlags & 0x10000000000L) != 0x0L && reservation != null;
            }
            else {
                isNew = false;
                hideClientViews = false;
            }
            // Runs when the phone is not masked (bit 33) or a reservation exists (bit 27), and
            // re-reads the phone from the view model's LiveData for the length check.
            if ((mDirtyFlags & 0x208000000L) != 0x0L) {
                final LiveData<String> data = mViewModel != null ? mViewModel.getClientPhone() : clientPhoneData;
                this.updateLiveDataRegistration(21, data);
                if (data != null) {
                    clientPhone = data.getValue();
                }
                // True unless the phone has exactly 16 characters, with null counted as length 0.
                // For example, a 12-character number is incomplete.
                phoneIncomplete = (clientPhone != null ? clientPhone.length() : 0) != 16;
            }
            else {
                phoneIncomplete = false;
            }
        }
        else {
            phoneIncomplete = false;
            hideClientViews = false;
            isNew = false;
        }
        boolean hideWhatsAppSpace;
        if ((mDirtyFlags & 0x6208000L) != 0x0L) {
            // Both a missing reservation and an incomplete phone flag the WhatsApp spacer. For an
            // existing reservation with a 16-character phone the flag is false.
            hideWhatsAppSpace = reservationIsNull ? true : phoneIncomplete;
        }
        else {
            hideWhatsAppSpace = false;
        }
        boolean hideCallButton;
        if ((mDirtyFlags & 0x6200000L) != 0x0L) {
            // A masked phone flags the call button and its spacer regardless of length. Otherwise
            // only a length other than 16 does.
            hideCallButton = phoneIsMasked ? true : phoneIncomplete;
        }
        else {
            hideCallButton = false;
        }
        boolean hidePhoneViews;
        boolean hideDivider1;
        if ((mDirtyFlags & 0x800027008000L) != 0x0L) {
            if (!notSingleClient) {
                hideClientViews = false;
            }
            if ((mDirtyFlags & 0x7008000L) != 0x0L) {
                mDirtyFlags |= hideClientViews ? 4503599627370496L : 2251799813685248L;
            }
            if ((mDirtyFlags & 0x6008000L) != 0x0L) {
                // hidePhoneViews is true when the phone is hidden or the client views are hidden.
                // hideDivider1 is true when the phone is shown or the client views are hidden. So
                // while client views are not hidden, exactly one of divider and divider1 gets a
                // false flag.
                hidePhoneViews = clientPhoneHidden ? true : hideClientViews;
                hideDivider1 = clientPhoneShown ? true : hideClientViews;
            }
            else {
                hidePhoneViews = false;
                hideDivider1 = false;
            }
        }
        else {
            hideClientViews = false;
            hidePhoneViews = false;
            hideDivider1 = false;
        }
        boolean hideCreateButton;
        if ((mDirtyFlags & 0x7000020L) != 0x0L) {
            // The create button's invisible flag is true while saving or when isDeleted is true.
            // isDeleted was read only via bit 41, so it counts only when not loading.
            hideCreateButton = isLoading ? true : isDeleted;
        }
        else {
            hideCreateButton = false;
        }
        final long singleClientFlags = mDirtyFlags & 0x7008000L;
        String saveButtonText;
        if (singleClientFlags != 0x0L) {
            // A missing reservation is always new. Otherwise isNew keeps the id check above, and
            // stays false when that check did not run.
            if (reservationIsNull) {
                isNew = true;
            }
            if (singleClientFlags != 0x0L) {
                mDirtyFlags |= isNew ? 68719476736L : 34359738368L;
            }
            if ((mDirtyFlags & 0x6008000L) != 0x0L) {
                mDirtyFlags |= isNew ? 17592186044416L : 8796093022208L;
            }
            if ((mDirtyFlags & 0x6008000L) != 0x0L) {
                // The text comes from mboundView41's resources: create_reservation for a new or
                // missing reservation, save otherwise.
                saveButtonText = this.mboundView41.getResources().getString(isNew ? R.string.create_reservation : R.string.save);
            }
            else {
                saveButtonText = null;
            }
        }
        else {
            saveButtonText = null;
            isNew = false;
        }
        boolean hideClientComment;
        if ((mDirtyFlags & 0x6008000L) != 0x0L) {
            // Both a null and an empty client comment set the flag for the comment label and its
            // text view.
            hideClientComment = clientCommentIsNull ? true : clientCommentIsEmpty;
        }
        else {
            hideClientComment = false;
        }
        final long spaceFlags = mDirtyFlags & 0x7008000L;
        boolean hideSpaceBetween;
        if (spaceFlags != 0x0L) {
            // True for a new reservation or when client views are hidden. Bit 38 records true and
            // bit 37 false, and bit 37 is what lets isDeleted be read for the delete button.
            if (isNew) {
                hideSpaceBetween = true;
            }
            else {
                hideSpaceBetween = hideClientViews;
            }
            if (spaceFlags != 0x0L) {
                mDirtyFlags |= hideSpaceBetween ? 274877906944L : 137438953472L;
            }
        }
        else {
            hideSpaceBetween = false;
        }
        // Bit 51 (client views not hidden) re-reads isDeleted for the create button. When client
        // views are hidden, the flag is true without reading it.
        if ((mDirtyFlags & 0x8000000000000L) != 0x0L) {
            isDeleted = ViewDataBinding.safeUnbox(mIsDeleted);
        }
        final long buttonFlags = mDirtyFlags & 0x7008000L;
        // Client views hidden or isDeleted. For example, a loaded single-client reservation with
        // isDeleted true gives true, and the same reservation with isDeleted null gives false.
        final boolean hideCreateReservationBtn = buttonFlags != 0x0L ? hideClientViews ? true : isDeleted : false;
        if ((mDirtyFlags & 0x2000000000L) != 0x0L) {
            isDeleted = ViewDataBinding.safeUnbox(mIsDeleted);
        }
        boolean hideDeleteReservationBtn;
        if (buttonFlags != 0x0L) {
            // True for a new reservation, for hidden client views, or for isDeleted, so a
            // reservation without an id never gets a false delete flag.
            hideDeleteReservationBtn = hideSpaceBetween ? true : isDeleted;
        }
        else {
            hideDeleteReservationBtn = false;
        }
        if ((mDirtyFlags & 0x6800000L) != 0x0L) {
            BindingAdapters.visibilityGone(this.addReservationButton, noServices);
            BindingAdapters.visibilityGone(this.masterHasNoServices, hasServices);
        }
        // Runs only on a full rebind, so the static text, the field setups and all click listeners
        // are applied once and not on view-model changes. The add button text is "+" followed by
        // the add_new_service string.
        if ((0x4000000L & mDirtyFlags) != 0x0L) {
            TextViewBindingAdapter.setText(this.addReservationButton, "+" + this.addReservationButton.getResources().getString(R.string.add_new_service));
            this.awaitingStatus.setOnClickListener(this.mCallback15);
            this.btnGuest.setOnClickListener(this.mCallback9);
            this.btnLast.setOnClickListener(this.mCallback10);
            this.callButton.setOnClickListener(this.mCallback12);
            BindingAdapters.dynamicBackground(this.commentEditText, true);
            // Only the on-text-changed hook is set, with the before, after and inverse listeners
            // left null, so edits reach the view model only through mCallback14.
            TextViewBindingAdapter.setTextWatcher(this.commentEditText, (TextViewBindingAdapter.BeforeTextChanged)null, this.mCallback14, (TextViewBindingAdapter.AfterTextChanged)null, (InverseBindingListener)null);
            this.createReservationBtn.setOnClickListener(this.mCallback20);
            this.deleteReservationBtn.setOnClickListener(this.mCallback19);
            BindingAdapters.dynamicBackground(this.nameEditText, true);
            this.notServedStatus.setOnClickListener(this.mCallback17);
            BindingAdapters.dynamicBackground(this.phoneEditText, true);
            this.pickContactFromPhone.setOnClickListener(this.mCallback11);
            this.requestPrepayment.setOnClickListener(this.mCallback18);
            this.servedStatus.setOnClickListener(this.mCallback16);
            this.writeToWhatsApp.setOnClickListener(this.mCallback13);
        }
        if ((0x6000100L & mDirtyFlags) != 0x0L) {
            BindingAdapters.visibilityGone(this.authorLabel, hideAuthorViews);
            BindingAdapters.visibilityGone(this.authorText, hideAuthorViews);
        }
        if ((0x6100000L & mDirtyFlags) != 0x0L) {
            TextViewBindingAdapter.setText(this.authorText, authorName);
        }
        // One status value drives all three status views and their container, so any status change
        // recolours them together.
        if ((0x6040000L & mDirtyFlags) != 0x0L) {
            ReservationPageBindingAdapter.setStatusColors(this.awaitingStatus, reservationStatus);
            ReservationPageBindingAdapter.setStatusColors(this.notServedStatus, reservationStatus);
            ReservationPageBindingAdapter.setStatusColors(this.servedStatus, reservationStatus);
            ReservationPageBindingAdapter.setStatusContainer(this.statusLayout, reservationStatus);
        }
        if ((mDirtyFlags & 0x6000002L) != 0x0L) {
            ReservationPageBindingAdapter.setClientStatus(this.blockedClientTv, clientStatus);
        }
        // Every view whose flag derives from the reservation is refreshed together here.
        // statusLayout and writeToWhatsApp take isNew directly, so a new or missing reservation
        // flags both.
        if ((mDirtyFlags & 0x6008000L) != 0x0L) {
            BindingAdapters.visibilityGone(this.btnGuest, hidePhoneViews);
            BindingAdapters.visibilityGone(this.btnLast, hidePhoneViews);
            BindingAdapters.visibilityGone(this.clientComment, hideClientComment);
            BindingAdapters.visibilityGone(this.clientCommentTextView, hideClientComment);
            TextViewBindingAdapter.setText(this.clientCommentTextView, clientComment);
            BindingAdapters.visibilityGone(this.clientsLabel, hideClientsList);
            BindingAdapters.visibilityGone(this.divider, hidePhoneViews);
            BindingAdapters.visibilityGone(this.divider1, hideDivider1);
            BindingAdapters.visibilityGone(this.groupClientsList, hideClientsList);
            TextViewBindingAdapter.setText(this.mboundView41, saveButtonText);
            BindingAdapters.visibilityGone(this.nameEditText, hideClientViews);
            BindingAdapters.visibilityGone(this.phoneEditText, hidePhoneViews);
            BindingAdapters.visibilityGone(this.spaceBetween, hideSpaceBetween);
            BindingAdapters.visibilityGone(this.statusLayout, isNew);
            BindingAdapters.visibilityGone(this.textView3, hideClientViews);
            BindingAdapters.visibilityGone(this.tvName, hideClientViews);
            BindingAdapters.visibilityGone(this.tvPhone, hidePhoneViews);
            BindingAdapters.visibilityGone(this.writeToWhatsApp, isNew);
        }
        // The call button and its spacer share one flag, so they always change together.
        if ((mDirtyFlags & 0x6200000L) != 0x0L) {
            BindingAdapters.visibilityGone(this.callButton, hideCallButton);
            BindingAdapters.visibilityGone(this.spaceCallBtn, hideCallButton);
        }
        if ((0x6000040L & mDirtyFlags) != 0x0L) {
            TextViewBindingAdapter.setText(this.commentEditText, comment);
        }
        // createReservationBtn gets two calls: visibilityGone with hideCreateReservationBtn here,
        // and then isInvisible with hideCreateButton below whenever bit 5, 24, 25 or 26 is also
        // set.
        if (buttonFlags != 0x0L) {
            BindingAdapters.visibilityGone(this.createReservationBtn, hideCreateReservationBtn);
            BindingAdapters.visibilityGone(this.deleteReservationBtn, hideDeleteReservationBtn);
        }
        if ((mDirtyFlags & 0x7000020L) != 0x0L) {
            BindingAdapters.isInvisible(this.createReservationBtn, hideCreateButton, true);
        }
        if ((0x6000080L & mDirtyFlags) != 0x0L) {
            TextViewBindingAdapter.setText(this.dateTextView, dateText);
            TextViewBindingAdapter.setText(this.timeTextView, timeInString);
        }
        // The delete button's invisible flag and the progress bar both follow send status. While
        // LOADING, isLoading is true and notLoading is false.
        if ((0x6000020L & mDirtyFlags) != 0x0L) {
            BindingAdapters.isInvisible(this.deleteReservationBtn, isLoading, true);
            BindingAdapters.visibilityGone(this.mboundView42, notLoading);
        }
        if ((0x6000800L & mDirtyFlags) != 0x0L) {
            TextViewBindingAdapter.setText(this.durationSpinner, durationText);
        }
        // The master spinner receives the list and the current selection in one call.
        if ((0x6090000L & mDirtyFlags) != 0x0L) {
            ReservationPageBindingAdapter.setMasterList(this.masterNameSpinner, masterList, master);
        }
        // The name field gets its text under bit 12 and its suggestions under bit 3, so one can
        // change without the other.
        if ((0x6001000L & mDirtyFlags) != 0x0L) {
            ReservationPageBindingAdapter.setAutoCompleteText(this.nameEditText, clientName);
        }
        if ((mDirtyFlags & 0x6000008L) != 0x0L) {
            ReservationPageBindingAdapter.setSuggestions(this.nameEditText, clientNames);
        }
        if ((0x6400000L & mDirtyFlags) != 0x0L) {
            BindingAdapters.visibilityGone(this.paymentTypeLabel, hidePaymentType);
            BindingAdapters.visibilityGone(this.paymentTypeSpinner, hidePaymentType);
        }
        if ((0x6004200L & mDirtyFlags) != 0x0L) {
            ReservationPageBindingAdapter.setPaymentTypes(this.paymentTypeSpinner, paymentTypes, selectedPaymentType);
        }
        if ((mDirtyFlags & 0x6000004L) != 0x0L) {
            ReservationPageBindingAdapter.setPhoneSuggestions(this.phoneEditText, clientPhones);
        }
        // The phone field's text comes from phoneEditTextValue (bit 0). This is separate from
        // clientPhone (bit 21), which is used only for the masked and length checks.
        if ((mDirtyFlags & 0x6000001L) != 0x0L) {
            TextViewBindingAdapter.setText(this.phoneEditText, phoneEditTextValue);
        }
        // Applied on a view-model change or a full rebind. With no view model, clientPhoneHidden
        // is false.
        if ((0x6000000L & mDirtyFlags) != 0x0L) {
            BindingAdapters.visibilityGone(this.pickContactFromPhone, clientPhoneHidden);
        }
        // Receives the service list, the reservation id (null for a missing or unsaved
        // reservation) and the loading state. All three are re-read whenever bit 5, 15 or 17
        // changes.
        if ((mDirtyFlags & 0x6028020L) != 0x0L) {
            ReservationPageBindingAdapter.showHidePaymentRequestBtn(this.requestPrepayment, serviceList, id, isLoading);
        }
        if ((mDirtyFlags & 0x6000010L) != 0x0L) {
            BindingAdapters.visibilityGone(this.reservationSourcesSpinner, hideSource);
            BindingAdapters.visibilityGone(this.sourceLabel, hideSource);
        }
        if ((0x6002400L & mDirtyFlags) != 0x0L) {
            ReservationPageBindingAdapter.setReservationSources(this.reservationSourcesSpinner, reservationSources, selectedReservationSource);
        }
        // Shares the 0x6208000 mask with the reservation-presence bits, so the spacer is
        // re-evaluated when either the reservation or the client phone changes.
        if ((mDirtyFlags & 0x6208000L) != 0x0L) {
            BindingAdapters.visibilityGone(this.spaceWhatsAppBtn, hideWhatsAppSpace);
        }
    }
}
