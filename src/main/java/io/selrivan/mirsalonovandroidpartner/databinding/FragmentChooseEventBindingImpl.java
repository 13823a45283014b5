/*
 * Routes the two button clicks of the choose-event layout to the EventTypeActions variable,
 * passing along the current bottom sheet. The constructor maps three views, creates one listener
 * per button and calls invalidateAll. mDirtyFlags, guarded by synchronized(this), records pending
 * changes. executeBindings takes and clears it, and only the 0x4 bit from invalidateAll attaches
 * the listeners. The setters mark their own bits without re-attaching anything, since the click
 * handler reads both fields at the moment of the click.
 */
package io.selrivan.mirsalonovandroidpartner.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.selrivan.mirsalonovandroidpartner.BR;
import io.selrivan.mirsalonovandroidpartner.generated.callback.OnClickListener;
import io.selrivan.mirsalonovandroidpartner.journal.ChooseEventTypeBottomSheet;
import io.selrivan.mirsalonovandroidpartner.journal.EventTypeActions;

public class FragmentChooseEventBindingImpl extends FragmentChooseEventBinding implements OnClickListener.Listener {

  /**
   * Both tables are null: there are no included layouts and no view is looked up by id, so
   * mapBindings finds all three views through their binding tags.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;
  // views
  @NonNull
  private final ConstraintLayout mboundView0;
  // listeners
  @Nullable
  private final android.view.View.OnClickListener mCallback1;
  @Nullable
  private final android.view.View.OnClickListener mCallback2;
  // dirty flag
  private long mDirtyFlags = -1L;

  public FragmentChooseEventBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings returns an array of three views: index 0 is the root ConstraintLayout, 1 is
    // reservationBtn and 2 is restTimeBtn, matching the casts below.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private FragmentChooseEventBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[2]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.reservationBtn.setTag(null);
    this.restTimeBtn.setTag(null);
    setRootTag(root);
    // listeners
    mCallback1 = new OnClickListener(this, 1);
    mCallback2 = new OnClickListener(this, 2);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, leaving only bit 0x4, the bit that attaches the click
        // listeners.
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
    // bottomSheet
    if (BR.bottomSheet == variableId) {
      setBottomSheet((ChooseEventTypeBottomSheet) variable);
    }
    // eventTypeActions
    else if (BR.eventTypeActions == variableId) {
      setEventTypeActions((EventTypeActions) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setBottomSheet(@Nullable ChooseEventTypeBottomSheet bottomSheet) {
    this.mBottomSheet = bottomSheet;
    synchronized(this) {
      // Sets bit 0x1 only. No view depends on that bit, so the rebind that follows changes nothing
      // on screen, and the new sheet is picked up on the next click.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.bottomSheet);
    super.requestRebind();
  }
  @Override
  public void setEventTypeActions(@Nullable EventTypeActions eventTypeActions) {
    this.mEventTypeActions = eventTypeActions;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.eventTypeActions);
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
      // Takes a snapshot and clears it under the lock, so a setter running on another thread
      // during binding sets its bit in the fresh field and the change is not lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // localize variables for thread safety
    // bottomSheet
    ChooseEventTypeBottomSheet bottomSheet = mBottomSheet;
    // eventTypeActions
    EventTypeActions eventTypeActions = mEventTypeActions;

    // Example: after construction the flags are 0x4, so both listeners are set; after
    // setEventTypeActions alone the flags are 0x2 and this block is skipped.
    if ((dirtyFlags & 0x4L) != 0) {
      this.reservationBtn.setOnClickListener(mCallback1);
      this.restTimeBtn.setOnClickListener(mCallback2);
    }
  }
  // callback impls
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    switch(sourceId) {
      case 1: {
        boolean eventTypeActionsJavaLangObjectNull = false;
        // bottomSheet
        ChooseEventTypeBottomSheet bottomSheet1 = mBottomSheet;
        // eventTypeActions
        EventTypeActions eventTypeActions1 = mEventTypeActions;



        // A null handler makes the click do nothing; the bottom sheet is passed on even when it is
        // null.
        eventTypeActionsJavaLangObjectNull = (eventTypeActions1) != (null);
        if (eventTypeActionsJavaLangObjectNull) {


          eventTypeActions1.onReservationSelected(bottomSheet1);
        }
        break;
      }
      case 2: {
        boolean eventTypeActionsJavaLangObjectNull = false;
        // bottomSheet
        ChooseEventTypeBottomSheet bottomSheet1 = mBottomSheet;
        // eventTypeActions
        EventTypeActions eventTypeActions1 = mEventTypeActions;



        eventTypeActionsJavaLangObjectNull = (eventTypeActions1) != (null);
        if (eventTypeActionsJavaLangObjectNull) {


          eventTypeActions1.onRestTimeSelected(bottomSheet1);
        }
        break;
      }
    }
  }
  /* flag mapping
      flag 0 (0x1L): bottomSheet
      flag 1 (0x2L): eventTypeActions
      flag 2 (0x4L): null
    flag mapping end*/
}
