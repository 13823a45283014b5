/*
 * Concrete binding for one notification row. The constructor maps the tagged views into a
 * five-slot array, clears their tags and marks everything dirty. Each setNotification call sets a
 * dirty bit and asks for a rebind. executeBindings later reads and clears those bits under a lock.
 * It then writes the title, body, formatted create time and a background color to the views, with
 * white for seen notifications and unseen_notification for unseen ones.
 */
package io.selrivan.notifications.databinding;

import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import io.selrivan.core.ViewBindingAdaptersKt;
import io.selrivan.core.model.Notification;
import io.selrivan.notifications.BR;
import io.selrivan.notifications.R;

public class ItemNotificationReservationBindingImpl extends ItemNotificationReservationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon, 4);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public ItemNotificationReservationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 5 slots: 0 is the root ConstraintLayout, 1 title, 2 time and 3 body
        // come from their binding tags, and 4 is the icon from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemNotificationReservationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            , (View) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        // Binding tags are cleared once the views are mapped, leaving the views' tags free for
        // other use.
        this.body.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.time.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Marks all bindings dirty so the first pass writes every view even before a notification
        // is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means invalidate all and bit 0x1 means the notification changed;
                // executeBindings acts when either is set through the 0x3 mask.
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
        // Only BR.notification (18) is accepted; any other id returns false and leaves the binding
        // unchanged.
        if (BR.notification == variableId) {
            setNotification((Notification) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setNotification(@Nullable Notification Notification) {
        this.mNotification = Notification;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.notification);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and reset under the lock, so a setNotification made during this
            // pass sets fresh bits and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isSeen = false;
        String title = null;
        Notification notification = mNotification;
        String content = null;
        int viewBackgroundColor = 0;
        ColorDrawable viewBackgroundColorViewColor = null;
        long createTime = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null notification, title and body stay null, createTime stays 0 and
                // isSeen stays false, so the row shows the unseen background.
                if (notification != null) {
                    // read notification.title
                    title = notification.getTitle();
                    // read notification.body
                    content = notification.getBody();
                    // read notification.seen
                    isSeen = notification.getSeen();
                    // read notification.createTime
                    createTime = notification.getCreateTime();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(isSeen) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read isSeen ? @color/white : @color/unseen_notification
                viewBackgroundColor = ViewDataBinding.safeUnbox(isSeen ? getColorFromResource(mboundView0, R.color.white) : getColorFromResource(mboundView0, R.color.unseen_notification));
                // The resolved color int is wrapped in a ColorDrawable, because setBackground
                // takes a drawable rather than a color.
                viewBackgroundColorViewColor = Converters.convertColorToDrawable(viewBackgroundColor);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.body, content);
            ViewBindingAdapter.setBackground(this.mboundView0, viewBackgroundColorViewColor);
            // Formatting of the create time is left to the core module's time adapter.
            ViewBindingAdaptersKt.time(this.time, createTime);
            TextViewBindingAdapter.setText(this.title, title);
        }
    }
    /**
     * Starts with all bits set; the constructor's invalidateAll call then replaces this with 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
