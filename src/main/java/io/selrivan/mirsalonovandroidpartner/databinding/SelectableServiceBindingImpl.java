/*
 * Fills a selectable service row from a Service and an isSelected flag. Setters record a dirty bit
 * under the lock and request a rebind. executeBindings takes a snapshot of the bits, picks the
 * circle background and check icon from the selection flag, formats price and duration strings
 * from the service, and writes them to the views. No observed fields are registered, so a change
 * inside a Service object shows only after setService is called again.
 */
package io.selrivan.mirsalonovandroidpartner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import io.selrivan.mirsalonovandroidpartner.BR;
import io.selrivan.mirsalonovandroidpartner.R;

public class SelectableServiceBindingImpl extends SelectableServiceBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The divider has no binding expression and is found by id into slot 6. Slots 1 to 5 are
        // the views that hold expressions.
        sViewsWithIds.put(R.id.divider, 6);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public SelectableServiceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private SelectableServiceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, consistent with onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (io.selrivan.libs.StrikeThroughTextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        this.imageView3.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.priceText.setTag(null);
        this.priceTextWithDiscount.setTag(null);
        this.serviceDuration.setTag(null);
        this.serviceName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is in both masks tested in executeBindings, 0x5 and 0x6, so every view is
                // refreshed.
                mDirtyFlags = 0x4L;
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
        if (BR.isSelected == variableId) {
            // Unboxing cast: passing null for isSelected throws a NullPointerException.
            setIsSelected((boolean) variable);
        }
        else if (BR.service == variableId) {
            setService((io.selrivan.model.Service) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsSelected(boolean IsSelected) {
        this.mIsSelected = IsSelected;
        synchronized(this) {
            // Bit 0x1 only matches 0x5, so a selection change redraws just the icon.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isSelected);
        super.requestRebind();
    }
    @Override
    public void setService(@Nullable io.selrivan.model.Service Service) {
        this.mService = Service;
        synchronized(this) {
            // Bit 0x2 only matches 0x6, so a new service redraws the texts and leaves the icon
            // alone.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.service);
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
        boolean isSelected = mIsSelected;
        android.graphics.drawable.Drawable isSelectedAndroidDrawableIcCheckIconJavaLangObjectNull = null;
        android.graphics.drawable.Drawable isSelectedIsSelectedAndroidDrawableIcCircleFilledBackgroundAndroidDrawableIcCircleBackground = null;
        io.selrivan.model.Service service = mService;
        int servicePriceWithDiscount = 0;
        java.lang.String servicePriceWithDiscountText = null;
        java.lang.String serviceName = null;
        int servicePrice = 0;
        java.lang.String servicePriceText = null;
        boolean servicePriceServicePriceWithDiscount = false;
        java.lang.String serviceDurationText = null;
        int serviceDuration = 0;

        // The icon is recomputed when the selection bit 0x1 or the full-refresh bit 0x4 is set.
        if ((dirtyFlags & 0x5L) != 0) {
            if(isSelected) {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
            }
            else {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
            }


                // read isSelected ? R.drawable.ic_circle_filled_background : R.drawable.ic_circle_background
                isSelectedIsSelectedAndroidDrawableIcCircleFilledBackgroundAndroidDrawableIcCircleBackground = androidx.appcompat.content.res.AppCompatResources.getDrawable(imageView3.getContext(), isSelected ? io.selrivan.mirsalonovandroidpartner.R.drawable.ic_circle_filled_background : io.selrivan.mirsalonovandroidpartner.R.drawable.ic_circle_background);
                // read isSelected ? R.drawable.ic_check_icon : null
                isSelectedAndroidDrawableIcCheckIconJavaLangObjectNull = (isSelected) ? androidx.appcompat.content.res.AppCompatResources.getDrawable(imageView3.getContext(), io.selrivan.mirsalonovandroidpartner.R.drawable.ic_check_icon) : null;
        }
        // Example: price 5000, discounted price 4000 and duration 30 give "5000 ₸", "4000 ₸", a
        // false equality flag and "30 " + minute + " " + bullet.
        if ((dirtyFlags & 0x6L) != 0) {



                // A null service leaves both prices at 0. The texts become "0 ₸", the prices
                // compare equal, and the name stays null.
                if (service != null) {
                    // read service.priceWithDiscount
                    servicePriceWithDiscount = service.getPriceWithDiscount();
                    // read service.name
                    serviceName = service.getName();
                    // read service.price
                    servicePrice = service.getPrice();
                    // read service.duration
                    serviceDuration = service.getDuration();
                }


                // read (service.priceWithDiscount) + (" ₸")
                servicePriceWithDiscountText = (servicePriceWithDiscount) + (" ₸");
                // read (service.price) + (" ₸")
                servicePriceText = (servicePrice) + (" ₸");
                // read service.price == service.priceWithDiscount
                servicePriceServicePriceWithDiscount = (servicePrice == servicePriceWithDiscount);
                // read (service.duration) + (" ") + minute + (" ") + bullet
                serviceDurationText = ((((serviceDuration) + (" ")) + (this.serviceDuration.getResources().getString(io.selrivan.mirsalonovandroidpartner.R.string.minute))) + (" ")) + (this.serviceDuration.getResources().getString(io.selrivan.mirsalonovandroidpartner.R.string.bullet));
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // When not selected, the image drawable is null, which clears the check icon while the
            // plain circle background is shown.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.imageView3, isSelectedAndroidDrawableIcCheckIconJavaLangObjectNull);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.imageView3, isSelectedIsSelectedAndroidDrawableIcCircleFilledBackgroundAndroidDrawableIcCircleBackground);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceText, servicePriceText);
            // priceText receives true from visibilityGone exactly when the price equals the
            // discounted price.
            io.selrivan.binding.BindingAdapters.visibilityGone(this.priceText, servicePriceServicePriceWithDiscount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceTextWithDiscount, servicePriceWithDiscountText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.serviceDuration, serviceDurationText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.serviceName, serviceName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isSelected
        flag 1 (0x2L): service
        flag 2 (0x4L): null
        flags 3-6 (0x8L-0x40L): branches of the isSelected conditionals
    flag mapping end*/
}
