/*
 * Fills a payment_item card from one Payment: three unnamed TextViews get the cash box name, the
 * payment type name, and the amount followed by a space and the R.string.tenge_symbol text.
 * setPayment and invalidateAll only raise a bit in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears the bits under the object's lock and rewrites all three
 * texts if either bit was set. No field of the Payment is listened to (there are no local fields
 * and onFieldChange returns false), so edits inside an already bound Payment appear only after
 * setPayment is called again.
 */
package io.selrivan.mirsalonovandroidpartner.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import io.selrivan.mirsalonovandroidpartner.BR;
import io.selrivan.mirsalonovandroidpartner.R;
import io.selrivan.mirsalonovandroidpartner.journal.reservation.Payment;

public class PaymentItemBindingImpl extends PaymentItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The values are array indices: the private constructor reads slots 4, 5 and 6 for these
        // ids.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sumOfPaymentTitle, 4);
        sViewsWithIds.put(R.id.client, 5);
        sViewsWithIds.put(R.id.prepaymentTitle, 6);
    }
    // views
    @NonNull
    private final CardView mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;

    public PaymentItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the view tree into 7 slots: 0 is the CardView root, 1 to 3 are the
        // unnamed TextViews and 4 to 6 are the views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private PaymentItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 5, 6 and 4 become client, prepaymentTitle and sumOfPaymentTitle, in the base
        // constructor's parameter order; the 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[4]
            );
        this.mboundView0 = (CardView) bindings[0];
        // Clearing each tag removes the layout's binding marker once mapBindings has used it.
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // invalidateAll comes last so that the first executeBindings fills every text, even with
        // no Payment set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing drops other pending bits, which loses nothing
                // because 0x2 alone rebinds all three texts.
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
        // Any id other than payment is rejected and the method returns false.
        if (BR.payment == variableId) {
            setPayment((Payment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPayment(@Nullable Payment Payment) {
        // The field is stored before the flag is raised, so the rebind requested below reads this
        // Payment.
        this.mPayment = Payment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged informs listeners of the @Bindable payment property; requestRebind
        // schedules executeBindings instead of running it here.
        notifyPropertyChanged(BR.payment);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so no change ever needs to mark a flag.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and zeroing under one lock means that a setPayment arriving during this pass
            // raises a new bit and another rebind rather than being lost.
            mDirtyFlags = 0;
        }
        java.lang.String payment2PaymentTypeName = null;
        int payment2Amount = 0;
        java.lang.String payment2CashBoxName = null;
        java.lang.String mboundView3AndroidStringBuilderMboundView3AmountStringTengeJavaLangString = null;
        io.selrivan.mirsalonovandroidpartner.journal.reservation.Payment payment = mPayment;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null Payment leaves both names null and the amount 0, so the card shows empty
                // names and "0 " plus the symbol text; an amount of 1500 gives "1500 " plus the
                // same text.
                if (payment != null) {
                    // read payment.cashBoxName
                    payment2CashBoxName = payment.getCashBoxName();
                    // read payment.paymentTypeName
                    payment2PaymentTypeName = payment.getPaymentTypeName();
                    // read payment.amount
                    payment2Amount = payment.getAmount();
                }


                // read (payment.amount) + (" ")
                mboundView3AndroidStringBuilderMboundView3AmountStringTengeJavaLangString = (payment2Amount) + (" ");


                // read ((payment.amount) + (" ")) + (@android:string/tenge_symbol)
                mboundView3AndroidStringBuilderMboundView3AmountStringTengeJavaLangString = mboundView3AndroidStringBuilderMboundView3AmountStringTengeJavaLangString + (mboundView3.getResources().getString(R.string.tenge_symbol));
        }
        // This uses the same mask as above, so views are written only with freshly computed
        // values, never with the null and 0 defaults of a skipped computation.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView1, payment2CashBoxName);
            TextViewBindingAdapter.setText(this.mboundView2, payment2PaymentTypeName);
            TextViewBindingAdapter.setText(this.mboundView3, mboundView3AndroidStringBuilderMboundView3AmountStringTengeJavaLangString);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): payment
        flag 1 (0x2L): null
    flag mapping end*/
}
