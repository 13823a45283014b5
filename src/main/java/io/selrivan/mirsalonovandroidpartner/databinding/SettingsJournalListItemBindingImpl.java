/*
 * Implements the journal row binding: the setters record which variable changed as a bit in
 * mDirtyFlags, and executeBindings later copies the journal item's title and description into
 * mainTV and secondaryTV. One click callback, created in the constructor and attached to container
 * on a full rebind, calls back into _internalCallbackOnClick. That method reads the current
 * listener and item at click time and forwards the item's click event type. The setters and
 * executeBindings share mDirtyFlags under the instance lock, so a change made while a binding pass
 * runs is kept for the next pass.
 */
package io.selrivan.mirsalonovandroidpartner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import io.selrivan.mirsalonovandroidpartner.BR;
import io.selrivan.mirsalonovandroidpartner.R;

public class SettingsJournalListItemBindingImpl extends SettingsJournalListItemBinding implements io.selrivan.mirsalonovandroidpartner.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // imageView6 is located by its id into slot 4; the constructor takes slots 0 to 3 for the
        // root LinearLayout, container, mainTV and secondaryTV.
        sViewsWithIds.put(R.id.imageView6, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback22;
    // dirty flag: 0x1 clickListener, 0x2 journalItem, 0x4 full rebind
    private long mDirtyFlags = 0xffffffffffffffffL;

    public SettingsJournalListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SettingsJournalListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.container.setTag(null);
        this.mainTV.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.secondaryTV.setTag(null);
        setRootTag(root);
        // listeners
        mCallback22 = new io.selrivan.mirsalonovandroidpartner.generated.callback.OnClickListener(this, 1);
        // Marks a full rebind, so the first executeBindings both attaches mCallback22 to container
        // and fills the two texts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing: 0x4 falls inside both masks tested in executeBindings,
                // so any 0x1 or 0x2 bit already set would add nothing.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit counts, so after only setClickListener the flags are 0x1 and this returns
            // true even though executeBindings will update no view.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than clickListener or journalItem returns false, which means this layout
        // has no such variable.
        if (BR.clickListener == variableId) {
            setClickListener((io.selrivan.mirsalonovandroidpartner.settings.SettingsFragmentV2.ListClickListener) variable);
        }
        else if (BR.journalItem == variableId) {
            setJournalItem((io.selrivan.mirsalonovandroidpartner.settings.JournalListItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickListener(@Nullable io.selrivan.mirsalonovandroidpartner.settings.SettingsFragmentV2.ListClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            // Bit 0x1 triggers no view work: 0x1 & 0x6 and 0x1 & 0x4 are both 0, because the
            // listener is read at click time.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }
    @Override
    public void setJournalItem(@Nullable io.selrivan.mirsalonovandroidpartner.settings.JournalListItem JournalItem) {
        this.mJournalItem = JournalItem;
        synchronized(this) {
            // Bit 0x2 passes the 0x6 test, so the next pass rereads both texts from the new item.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.journalItem);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing happen together under the lock, so bits a setter adds during
            // this pass are kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String journalItemDescription = null;
        java.lang.String journalItemTitle = null;
        io.selrivan.mirsalonovandroidpartner.settings.SettingsFragmentV2.ListClickListener clickListener = mClickListener;
        io.selrivan.mirsalonovandroidpartner.settings.JournalListItem journalItem = mJournalItem;

        if ((dirtyFlags & 0x6L) != 0) {



                // With a null item both strings stay null, so the text views are cleared instead
                // of keeping earlier text.
                if (journalItem != null) {
                    // read journalItem.description
                    journalItemDescription = journalItem.getDescription();
                    // read journalItem.title
                    journalItemTitle = journalItem.getTitle();
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Attached only on a full rebind, because mCallback22 is created once and never
            // replaced.
            this.container.setOnClickListener(mCallback22);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // For example, setJournalItem on a bound row leaves 0x2, and 0x2 & 0x6 is nonzero, so
            // both texts are rewritten.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mainTV, journalItemTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondaryTV, journalItemDescription);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // clickListener
        io.selrivan.mirsalonovandroidpartner.settings.SettingsFragmentV2.ListClickListener clickListener = mClickListener;
        // journalItem
        io.selrivan.mirsalonovandroidpartner.settings.JournalListItem journalItem = mJournalItem;
        // clickListener != null
        boolean clickListenerJavaLangObjectNull = false;
        // journalItem != null
        boolean journalItemJavaLangObjectNull = false;
        // journalItem.getClickEventType()
        int journalItemClickEventType = 0;



        // The null checks and the call below use these locals, so a setter running in between
        // cannot swap the objects partway through.
        clickListenerJavaLangObjectNull = (clickListener) != (null);
        journalItemJavaLangObjectNull = (journalItem) != (null);
        // Does nothing unless both the listener and the item are set. It passes container, the
        // view this callback is attached to, along with the item's click event type. sourceId is
        // not checked.
        if (clickListenerJavaLangObjectNull) {
            if (journalItemJavaLangObjectNull) {




                journalItemClickEventType = journalItem.getClickEventType();


                clickListener.onClicked(container, journalItemClickEventType);
            }
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With 0 local fields passed to the super constructor, no observed field can request a
        // rebind.
        return false;
    }
}
