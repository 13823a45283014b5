/*
 * Binds the welcome screen's views to one boolean, infoOpened, which switches the screen between
 * two states. setInfoOpened and invalidateAll only set bits in mDirtyFlags under the instance lock
 * and call requestRebind. executeBindings later takes and clears those bits, then writes values to
 * the views. Bit 0x1 marks an infoOpened change and bit 0x2 marks a full rebind, which is the only
 * case that also sets the description's HTML text.
 */
package io.selrivan.mirsalonovandroidpartner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

import io.selrivan.mirsalonovandroidpartner.BR;
import io.selrivan.mirsalonovandroidpartner.R;

public class ActivityWelcomeBindingImpl extends ActivityWelcomeBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views that have an id but no binding expression, mapped to slots 10 to 12, after the ten
        // tagged views in slots 0 to 9.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.guideline, 10);
        sViewsWithIds.put(R.id.youHaveQuestion, 11);
        sViewsWithIds.put(R.id.connectWithUs, 12);
    }

    public ActivityWelcomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 13-slot array; slot 0 is the root ConstraintLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityWelcomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the type at the same position in the superclass constructor, so
        // slot order and parameter order must agree or a ClassCastException follows; the 0 means
        // no observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[8]
            , (android.widget.Button) bindings[6]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[9]
            , (androidx.constraintlayout.widget.Guideline) bindings[10]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.Button) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[11]
            );
        // Clears the layout tag by which mapBindings found each bound view.
        this.appDescription.setTag(null);
        this.becomePartner.setTag(null);
        this.easaly.setTag(null);
        this.feedbackLinkContainer.setTag(null);
        this.icon.setTag(null);
        this.img.setTag(null);
        this.infoBtn.setTag(null);
        this.infoText.setTag(null);
        this.loginBtn.setTag(null);
        this.welcomeLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. This is safe because 0x2 falls in every mask that
                // executeBindings checks, so every view is still refreshed.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones start value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only infoOpened is handled. Any other id returns false so the caller
        // knows it was not set.
        if (BR.infoOpened == variableId) {
            // The cast unboxes a Boolean, so a null or non-Boolean value throws rather than
            // returning false.
            setInfoOpened((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setInfoOpened(boolean InfoOpened) {
        // Only the flag update is synchronized; executeBindings reads this field after it has
        // taken the flags.
        this.mInfoOpened = InfoOpened;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.infoOpened);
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
            // Taking and clearing the flags in one locked step means a setter that runs during
            // this pass sets fresh bits and gets a pass of its own.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean InfoOpened = mInfoOpened;
        android.graphics.drawable.Drawable drawableInfoOpenedDrawableCommonDrawableSplashClientDrawableLogoWithText = null;
        java.lang.String StringInfoOpenedLoginBtnAndroidStringSignInLoginBtnAndroidStringDownloadApp = null;
        android.graphics.drawable.Drawable drawableInfoOpenedInfoBtnAndroidInfoBtnAndroidDrawableCommonDrawableArrowBackBlack24dpInfoBtnAndroidDrawableInfo24 = null;
        int infoOpenedInfoBtnInfoOpenedInfoBtnContextGetColorR0Color0InfoBtnGetContextGetColor5CA9E0R0Color989393 = 0;
        boolean InfoOpenedInv = false;

        // Runs on an infoOpened change or a full rebind. For example, setInfoOpened(true) leaves
        // only 0x1, so this block and the view block run but the HTML step does not.
        if ((dirtyFlags & 0x3L) != 0) {
            if ((dirtyFlags & 0x3L) != 0) {
                    if (InfoOpened) {
                            dirtyFlags |= 0x8L;
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                    } else {
                            dirtyFlags |= 0x4L;
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                    }
            }

                // When infoOpened is true the icon gets ic_splash_client, the button text
                // download_app, and the info button ic_arrow_back_black_24dp tinted main_blue.
                // When it is false they get ic_logo_with_text, sign_in, ic_info_24 and silver.
                drawableInfoOpenedDrawableCommonDrawableSplashClientDrawableLogoWithText = InfoOpened ? AppCompatResources.getDrawable(icon.getContext(), R.drawable.ic_splash_client) : AppCompatResources.getDrawable(icon.getContext(), R.drawable.ic_logo_with_text);
                StringInfoOpenedLoginBtnAndroidStringSignInLoginBtnAndroidStringDownloadApp = InfoOpened ? loginBtn.getResources().getString(R.string.download_app) : loginBtn.getResources().getString(R.string.sign_in);
                drawableInfoOpenedInfoBtnAndroidInfoBtnAndroidDrawableCommonDrawableArrowBackBlack24dpInfoBtnAndroidDrawableInfo24 = InfoOpened ? AppCompatResources.getDrawable(infoBtn.getContext(), R.drawable.ic_arrow_back_black_24dp) : AppCompatResources.getDrawable(infoBtn.getContext(), R.drawable.ic_info_24);
                infoOpenedInfoBtnInfoOpenedInfoBtnContextGetColorR0Color0InfoBtnGetContextGetColor5CA9E0R0Color989393 = InfoOpened ? getColorFromResource(infoBtn, R.color.main_blue) : getColorFromResource(infoBtn, R.color.silver);
                InfoOpenedInv = !InfoOpened;
        }
        if ((0x2L & dirtyFlags) != 0) {
            // The description depends on no variable, so it is set only on a full rebind.
            io.selrivan.binding.BindingAdapters.html(this.appDescription, appDescription.getResources().getString(R.string.zapisKz_description));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // appDescription, feedbackLinkContainer and infoText get the negated flag, while
            // becomePartner, easaly and img get infoOpened itself, so the two groups always
            // receive opposite values.
            io.selrivan.binding.BindingAdapters.isInvisible(this.appDescription, InfoOpenedInv, false);
            io.selrivan.binding.BindingAdapters.isInvisible(this.becomePartner, InfoOpened, false);
            io.selrivan.binding.BindingAdapters.isInvisible(this.easaly, InfoOpened, false);
            io.selrivan.binding.BindingAdapters.isInvisible(this.feedbackLinkContainer, InfoOpenedInv, false);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.icon, drawableInfoOpenedDrawableCommonDrawableSplashClientDrawableLogoWithText);
            io.selrivan.binding.BindingAdapters.isInvisible(this.img, InfoOpened, false);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.infoBtn, drawableInfoOpenedInfoBtnAndroidInfoBtnAndroidDrawableCommonDrawableArrowBackBlack24dpInfoBtnAndroidDrawableInfo24);
            io.selrivan.binding.BindingAdapters.isInvisible(this.infoText, InfoOpenedInv, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.loginBtn, StringInfoOpenedLoginBtnAndroidStringSignInLoginBtnAndroidStringDownloadApp);
            // setImageTintList exists only from API 21, so on older devices the tint step is
            // skipped.
            if(getBuildSdkInt() >= 21) {

                this.infoBtn.setImageTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(infoOpenedInfoBtnInfoOpenedInfoBtnContextGetColorR0Color0InfoBtnGetContextGetColor5CA9E0R0Color989393));
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
