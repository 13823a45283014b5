/*
 * Fills one client row of a group reservation. setClient stores the client, sets flag 0x1 and
 * schedules a rebind. executeBindings later reads the client's name and phone and writes them into
 * the two TextViews, passing the phone through Util.getFormattedPhone first. Flag 0x2 stands for a
 * full rebind; invalidateAll sets it, including once from the constructor, so the first pass runs
 * before any client is set. The flags are the state shared by setter and bind pass, and they are
 * only touched under the object's monitor.
 */
package io.selrivan.mirsalonovandroidpartner.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import io.selrivan.mirsalonovandroidpartner.BR;
import io.selrivan.model.ReservationClient;
import io.selrivan.utils.Util;

/**
 * Concrete binding for list_item_group_client: the client's name and formatted phone.
 */
public class ListItemGroupClientBindingImpl extends ListItemGroupClientBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * The field initializer of mDirtyFlags runs after super returns and before the constructor
     * body, so the invalidateAll call at the end decides the starting flags.
     */
    public ListItemGroupClientBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root at 0, the name at 1 and the phone at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ListItemGroupClientBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            );
        // Once each view is held in a field its binding tag is cleared; setRootTag then ties the
        // root to this binding.
        this.clientName.setTag(null);
        this.clientPhone.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value, and any pending client flag, with the
                // full-rebind flag, which the 0x3 mask in executeBindings still covers.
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
        if (BR.client == variableId) {
            setClient((ReservationClient) variable);
        }
        else {
            // Any other id returns false, so the caller learns that the variable does not belong
            // to this layout.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClient(@Nullable ReservationClient Client) {
        this.mClient = Client;
        synchronized(this) {
            // OR keeps a full-rebind flag that is already pending, so both requests are served by
            // one bind pass.
            mDirtyFlags |= 0x1L;
        }
        // Observers hear about the client change now, while requestRebind only schedules
        // executeBindings rather than binding at once.
        notifyPropertyChanged(BR.client);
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
            // Copying and zeroing in one locked step means a setClient that runs during the bind
            // pass sets the flag again and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String clientClientName = null;
        java.lang.String clientClientPhone = null;
        java.lang.String utilGetFormattedPhoneClientClientPhone = null;
        ReservationClient client = mClient;

        // 0x3 is the client flag plus the full-rebind flag. For example, after setClient alone
        // dirtyFlags is 0x1, and 0x1 & 0x3 is nonzero, so both texts are rebuilt.
        if ((dirtyFlags & 0x3L) != 0) {

                // When the client is null both strings stay null, so the formatter is called with
                // a null phone.
                if (client != null) {
                    // read client.clientName
                    clientClientName = client.getClientName();
                    // read client.clientPhone
                    clientClientPhone = client.getClientPhone();
                }

                // read Util.getFormattedPhone(client.clientPhone)
                utilGetFormattedPhoneClientClientPhone = Util.getFormattedPhone(clientClientPhone);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.clientName, clientClientName);
            TextViewBindingAdapter.setText(this.clientPhone, utilGetFormattedPhoneClientClientPhone);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): client
        flag 1 (0x2L): null
    flag mapping end*/
}
