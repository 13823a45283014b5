/*
 * Drives one service row of a reservation from six variables: the expanded state, the service, the
 * discount spinner adapter and its selected position, the master and the read-only flag. Each
 * setter stores its value, ORs its own bit into mDirtyFlags and schedules a rebind.
 * executeBindings then snapshots and clears the bits and reruns only the view groups whose bits
 * are set; every group's mask also holds the 0x40 full-rebind bit. The discount amount and type go
 * to ReservationPageBindingAdapter helpers, visibility goes to BindingAdapters.visibilityGone, and
 * the editable fields are enabled by the inverse of unChangeable.
 */
package io.selrivan.mirsalonovandroidpartner.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import io.selrivan.mirsalonovandroidpartner.BR;
import io.selrivan.binding.BindingAdapters;
import io.selrivan.libs.HintAdapter;
import io.selrivan.libs.StrikeThroughTextView;
import io.selrivan.mirsalonovandroidpartner.R;
import io.selrivan.mirsalonovandroidpartner.journal.ReservationPageBindingAdapter;
import io.selrivan.model.DiscountType;
import io.selrivan.model.Master;
import io.selrivan.model.Service;

/**
 * Concrete binding for reservation_service_item: the service's name and prices, its discount
 * choice and amount, the master (express reservations only) and the expanded / read-only states.
 * Slots 1 to 15 are the bound views, 16 to 21 the views reached by id.
 */
public class ReservationServiceItemBindingImpl extends ReservationServiceItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each layout id to its slot in the array that mapBindings fills. These slots must
        // match the casts in the private constructor, for example slot 16 as ConstraintLayout and
        // slot 20 as TextView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.serviceDetailContainer, 16);
        sViewsWithIds.put(R.id.startBound, 17);
        sViewsWithIds.put(R.id.endBound, 18);
        sViewsWithIds.put(R.id.pricePlaceHolder, 19);
        sViewsWithIds.put(R.id.priceLabel, 20);
        sViewsWithIds.put(R.id.tvMaster, 21);
    }

    public ReservationServiceItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 slots cover the root at 0 through the highest id-mapped slot, 21.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    /**
     * The field initializer of mDirtyFlags runs after super returns, so the invalidateAll at the
     * end of this body sets the starting flags to 0x40.
     */
    private ReservationServiceItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the superclass parameters; the root LinearLayout (slot 0) is
        // linearLayout2. No observable fields are watched.
        super(bindingComponent, root, 0
            , (ImageButton) bindings[5]
            , (View) bindings[6]
            , (ImageButton) bindings[15]
            , (Guideline) bindings[18]
            , (ImageButton) bindings[4]
            , (LinearLayout) bindings[0]
            , (LinearLayout) bindings[7]
            , (TextView) bindings[8]
            , (EditText) bindings[13]
            , (LinearLayout) bindings[11]
            , (LinearLayout) bindings[9]
            , (EditText) bindings[10]
            , (TextView) bindings[20]
            , (View) bindings[19]
            , (StrikeThroughTextView) bindings[2]
            , (Spinner) bindings[12]
            , (ConstraintLayout) bindings[16]
            , (TextView) bindings[1]
            , (Guideline) bindings[17]
            , (TextView) bindings[3]
            , (TextView) bindings[14]
            , (TextView) bindings[21]
            );
        // Only the root and the bound views (slots 0 to 15) have their tags cleared; the six views
        // mapped through sViewsWithIds are left as they are.
        this.deleteButton.setTag(null);
        this.deleteButtonSpaceContainer.setTag(null);
        this.deletePromo.setTag(null);
        this.expandIcon.setTag(null);
        this.linearLayout2.setTag(null);
        this.masterLayoutContainer.setTag(null);
        this.masterName.setTag(null);
        this.percentDiscount.setTag(null);
        this.percentDiscountContainer.setTag(null);
        this.priceContainer.setTag(null);
        this.priceEditText.setTag(null);
        this.priceText.setTag(null);
        this.promoContainer.setTag(null);
        this.serviceNameTextView.setTag(null);
        this.textView4.setTag(null);
        this.textView5.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is the "null" flag, inside every mask executeBindings tests.
                mDirtyFlags = 0x40L;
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
        if (BR.isExpanded == variableId) {
            // The (boolean) cast unboxes the argument, so a null value for isExpanded throws
            // NullPointerException; the same holds for unChangeable below.
            setIsExpanded((boolean) variable);
        }
        else if (BR.service == variableId) {
            setService((Service) variable);
        }
        else if (BR.discountAdapter == variableId) {
            setDiscountAdapter((HintAdapter) variable);
        }
        else if (BR.selectedPosition == variableId) {
            // selectedPosition is an Integer and may be null; it is passed unchanged to
            // setDurationList.
            setSelectedPosition((Integer) variable);
        }
        else if (BR.master == variableId) {
            setMaster((Master) variable);
        }
        else if (BR.unChangeable == variableId) {
            setUnChangeable((boolean) variable);
        }
        else {
            // Any other id returns false, so the caller learns that the variable belongs to
            // another layout.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsExpanded(boolean IsExpanded) {
        this.mIsExpanded = IsExpanded;
        synchronized(this) {
            // Each setter owns one bit (here 0x1). The bit is ORed in, so bits set by other
            // setters before the next frame survive and are handled in the same pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isExpanded);
        super.requestRebind();
    }
    @Override
    public void setService(@Nullable Service Service) {
        this.mService = Service;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.service);
        super.requestRebind();
    }
    @Override
    public void setDiscountAdapter(@Nullable HintAdapter DiscountAdapter) {
        this.mDiscountAdapter = DiscountAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.discountAdapter);
        super.requestRebind();
    }
    @Override
    public void setSelectedPosition(@Nullable Integer SelectedPosition) {
        this.mSelectedPosition = SelectedPosition;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.selectedPosition);
        super.requestRebind();
    }
    @Override
    public void setMaster(@Nullable Master Master) {
        this.mMaster = Master;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.master);
        super.requestRebind();
    }
    @Override
    public void setUnChangeable(boolean UnChangeable) {
        this.mUnChangeable = UnChangeable;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.unChangeable);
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
            // The locked copy-and-clear means a setter that runs during the bind pass sets its bit
            // again and triggers another pass.
            mDirtyFlags = 0;
        }
        boolean isExpanded = mIsExpanded;
        boolean isCollapsed = false;
        float isExpandedRotationX = 0f;
        Service service = mService;
        java.lang.String serviceName = null;
        int servicePrice = 0;
        int servicePriceWithDiscount = 0;
        java.lang.String servicePriceText = null;
        java.lang.String servicePriceWithDiscountText = null;
        java.lang.String servicePriceString = null;
        boolean servicePriceServicePriceWithDiscount = false;
        DiscountType serviceDiscountType = null;
        HintAdapter discountAdapter = mDiscountAdapter;
        Integer selectedPosition = mSelectedPosition;
        Master master = mMaster;
        boolean masterIsNull = false;
        java.lang.String masterName = null;
        boolean unChangeable = mUnChangeable;
        boolean changeable = false;

        // 0x41 is isExpanded plus the full-rebind bit. For example, setIsExpanded(true) alone
        // gives 0x1, which makes isCollapsed false and the rotation 180f.
        if ((dirtyFlags & 0x41L) != 0) {
                // read !isExpanded
                isCollapsed = !isExpanded;
                // read isExpanded ? 180f : 0f (the arrow turns over while the row is open)
                isExpandedRotationX = isExpanded ? 180f : 0f;
        }
        // Example: price 5000 and priceWithDiscount 4500 give "5000 ₸", "4500 ₸", "5000" for the
        // edit field and false for the equality. Equal prices give true, and that equality is what
        // visibilityGone receives for priceText.
        if ((dirtyFlags & 0x42L) != 0) {

                // With a null service the numbers stay 0 and the texts read "0 ₸".
                if (service != null) {
                    // read service.name
                    serviceName = service.getName();
                    // read service.price
                    servicePrice = service.getPrice();
                    // read service.priceWithDiscount
                    servicePriceWithDiscount = service.getPriceWithDiscount();
                    // read service.discountType
                    serviceDiscountType = service.getDiscountType();
                }

                // read (service.price) + (" ₸")
                servicePriceText = (servicePrice) + (" ₸");
                // read (service.priceWithDiscount) + (" ₸")
                servicePriceWithDiscountText = (servicePriceWithDiscount) + (" ₸");
                // read String.valueOf(service.price)
                servicePriceString = java.lang.String.valueOf(servicePrice);
                // read service.price == service.priceWithDiscount
                servicePriceServicePriceWithDiscount = (servicePrice == servicePriceWithDiscount);
        }
        // 0x50 is master plus the full-rebind bit. masterIsNull drives the master container's
        // visibility, and masterName stays null when no master is set.
        if ((dirtyFlags & 0x50L) != 0) {

                // read master == null
                masterIsNull = (master == null);
                if (master != null) {
                    // read master.name
                    masterName = master.getName();
                }
        }
        // 0x60 is unChangeable plus the full-rebind bit. changeable, its inverse, enables the
        // discount amount, the price field and the discount spinner container.
        if ((dirtyFlags & 0x60L) != 0) {
                // read !unChangeable
                changeable = !unChangeable;
        }
        // batch finished
        if ((dirtyFlags & 0x41L) != 0) {

            this.expandIcon.setRotationX(isExpandedRotationX);
            // Both containers receive isCollapsed, so their visibility follows the expanded state
            // together.
            BindingAdapters.visibilityGone(this.percentDiscountContainer, isCollapsed);
            BindingAdapters.visibilityGone(this.priceContainer, isCollapsed);
        }
        if ((dirtyFlags & 0x42L) != 0) {

            // Both ReservationPageBindingAdapter calls receive the discount type, which is null
            // when the service is null.
            ReservationPageBindingAdapter.handleDiscountAmount(this.percentDiscount, serviceDiscountType);
            TextViewBindingAdapter.setText(this.priceEditText, servicePriceString);
            TextViewBindingAdapter.setText(this.priceText, servicePriceText);
            BindingAdapters.visibilityGone(this.priceText, servicePriceServicePriceWithDiscount);
            TextViewBindingAdapter.setText(this.serviceNameTextView, serviceName);
            TextViewBindingAdapter.setText(this.textView4, servicePriceWithDiscountText);
            ReservationPageBindingAdapter.handleDiscountType(this.textView5, serviceDiscountType);
        }
        // 0x4c joins discountAdapter (0x4), selectedPosition (0x8) and the full-rebind bit. For
        // example, setSelectedPosition alone gives 0x8 & 0x4c nonzero, so only the spinner is
        // updated.
        if ((dirtyFlags & 0x4cL) != 0) {

            // The spinner adapter is required; before the row's first bind it is not set yet.
            if (discountAdapter != null) {
                // Both the adapter and the selected position are passed on every run of this
                // group, even when only one of them changed.
                ReservationPageBindingAdapter.setDurationList(this.promoContainer, discountAdapter, selectedPosition);
            }
        }
        if ((dirtyFlags & 0x50L) != 0) {

            BindingAdapters.visibilityGone(this.masterLayoutContainer, masterIsNull);
            TextViewBindingAdapter.setText(this.masterName, masterName);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            BindingAdapters.visibilityGone(this.deleteButton, unChangeable);
            // The spacer receives changeable, while the delete button and deletePromo receive
            // unChangeable, so the spacer and the buttons are driven by opposite values.
            BindingAdapters.visibilityGone(this.deleteButtonSpaceContainer, changeable);
            BindingAdapters.visibilityGone(this.deletePromo, unChangeable);
            // All three editors follow the same changeable value, so setUnChangeable(true)
            // disables them together in one pass.
            this.percentDiscount.setEnabled(changeable);
            this.priceEditText.setEnabled(changeable);
            this.promoContainer.setEnabled(changeable);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isExpanded
        flag 1 (0x2L): service
        flag 2 (0x4L): discountAdapter
        flag 3 (0x8L): selectedPosition
        flag 4 (0x10L): master
        flag 5 (0x20L): unChangeable
        flag 6 (0x40L): null
    flag mapping end*/
}
