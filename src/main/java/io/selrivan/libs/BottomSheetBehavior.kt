/*
 * Positions and animates a bottom sheet inside a CoordinatorLayout across the collapsed, expanded
 * and hidden positions. Each layout pass works out the three pixel offsets from the parent height,
 * child height and peek height, then places the child for the current state. Setting the state
 * starts a ViewDragHelper smooth slide, driven one animation frame at a time by SettleRunnable.
 * Every step reports onSlide, and the end of the slide reports onStateChanged. The state and the
 * hideable flag survive recreation through SavedState; the peek height comes back from XML
 * instead.
 */
package io.selrivan.libs

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.util.Log
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.ParcelCompat
import androidx.core.view.ViewCompat
import androidx.customview.view.AbsSavedState
import androidx.customview.widget.ViewDragHelper
import io.selrivan.mirsalonovandroidpartner.R
import java.lang.ref.WeakReference

/**
 * SavedState writes and reads its hideable flag through this pair, so the writer and the reader
 * must change together.
 */
fun Parcel.writeBooleanUsingCompat(value: Boolean) {
    ParcelCompat.writeBoolean(this, value)
}

fun Parcel.readBooleanUsingCompat(): Boolean {
    return ParcelCompat.readBoolean(this)
}

/**
 * Behavior for a bottom sheet, a direct child of a CoordinatorLayout
 * (app:layout_behavior="io.selrivan.libs.BottomSheetBehavior"). Reads app:behavior_peekHeight and
 * app:behavior_hideable. The sheet moves between the STATE_* states when [state] is set, which
 * animates it; each change is reported to the added callbacks. The app turns dragging off
 * (setDraggable(false)), so the sheet takes no touch gestures.
 */
class BottomSheetBehavior<V : View> : CoordinatorLayout.Behavior<V> {

    /**
     * Both methods have empty bodies, so an implementer overrides only the one it needs.
     */
    interface BottomSheetCallback {
        fun onStateChanged(bottomSheet: View, newState: Int) {}

        /**
         * slideOffset runs from -1 (hidden) through 0 (collapsed) to 1 (expanded).
         */
        fun onSlide(bottomSheet: View, slideOffset: Float) {}
    }

    /**
     * Height in pixels left visible when collapsed; the constructor clamps it to 0 or more.
     */
    private var peekHeight = 0
    private var hideable = false

    /**
     * Changed by the state setter before layout, by setStateInternal and by
     * onRestoreInstanceState.
     */
    private var currentState = STATE_COLLAPSED

    /**
     * These three are recomputed on every layout and stay 0 until the first one.
     */
    private var parentHeight = 0
    private var expandedOffset = 0
    private var collapsedOffset = 0

    /**
     * Created on the first layout, together with viewRef, and reused afterwards.
     */
    private var viewDragHelper: ViewDragHelper? = null
    /**
     * Stays null until the first layout; while it is null the state setter only stores a value and
     * callbacks get no view.
     */
    private var viewRef: WeakReference<V>? = null
    /**
     * Holds no duplicates, because addBottomSheetCallback checks for the callback before adding
     * it.
     */
    private val callbacks = ArrayList<BottomSheetCallback>()

    constructor() : super()

    /**
     * Inflation constructor; the TypedArray is recycled once both attributes have been read.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.BottomSheetBehavior_Layout)
        peekHeight = maxOf(0, a.getDimensionPixelSize(R.styleable.BottomSheetBehavior_Layout_behavior_peekHeight, 0))
        hideable = a.getBoolean(R.styleable.BottomSheetBehavior_Layout_behavior_hideable, false)
        a.recycle()
    }

    /**
     * The current state; setting it moves the sheet there with an animation, passing through
     * STATE_SETTLING. Before the sheet is laid out the new state is only stored.
     */
    var state: Int
        get() = currentState
        set(value) {
            // An unchanged state returns at once, so no animation starts and no callback fires.
            if (value == currentState) return
            if (value == STATE_HIDDEN && !hideable) {
                Log.w(TAG, "Cannot set state: $value, the sheet is not hideable")
                return
            }
            val child = viewRef?.get()
            if (child == null) {
                // Any other value, such as STATE_SETTLING, is dropped here; in both branches no
                // callback fires, because setStateInternal is not reached.
                if (value == STATE_COLLAPSED || value == STATE_EXPANDED || value == STATE_HIDDEN) {
                    currentState = value
                }
                return
            }
            val parent = child.parent
            // A pending layout would undo the offset, so the animation starts after it.
            if (parent != null && parent.isLayoutRequested && ViewCompat.isAttachedToWindow(child)) {
                child.post { startSettlingAnimation(child, value) }
            } else {
                startSettlingAnimation(child, value)
            }
        }

    /** Only false is asked for: the sheet has no drag handling. */
    fun setDraggable(@Suppress("UNUSED_PARAMETER") draggable: Boolean) {
    }

    /**
     * A callback added twice is kept once, so it is notified once per change.
     */
    fun addBottomSheetCallback(callback: BottomSheetCallback) {
        if (!callbacks.contains(callback)) callbacks.add(callback)
    }

    /**
     * For example, with a parent 2000 px high, a child 800 px high and peekHeight 300,
     * expandedOffset is 1200 and collapsedOffset is max(1700, 1200) = 1700.
     */
    override fun onLayoutChild(parent: CoordinatorLayout, child: V, layoutDirection: Int): Boolean {
        if (ViewCompat.getFitsSystemWindows(parent) && !ViewCompat.getFitsSystemWindows(child)) {
            child.fitsSystemWindows = true
        }
        // The top before the parent relays out the child; a settling sheet is moved back there so
        // the running animation is not snapped away.
        val savedTop = child.top
        parent.onLayoutChild(child, layoutDirection)
        parentHeight = parent.height
        expandedOffset = maxOf(0, parentHeight - child.height)
        // The max keeps a peek taller than the sheet from placing the collapsed position above the
        // expanded one.
        collapsedOffset = maxOf(parentHeight - peekHeight, expandedOffset)
        when {
            // Each branch shifts the child down from where the parent placed it; a hidden sheet is
            // pushed a full parent height, below the visible area.
            currentState == STATE_EXPANDED -> ViewCompat.offsetTopAndBottom(child, expandedOffset)
            hideable && currentState == STATE_HIDDEN -> ViewCompat.offsetTopAndBottom(child, parentHeight)
            currentState == STATE_COLLAPSED -> ViewCompat.offsetTopAndBottom(child, collapsedOffset)
            currentState == STATE_SETTLING -> ViewCompat.offsetTopAndBottom(child, savedTop - child.top)
        }
        if (viewDragHelper == null) {
            viewDragHelper = ViewDragHelper.create(parent, dragCallback)
        }
        // Refreshed on every pass, so the reference follows the child actually being laid out.
        viewRef = WeakReference(child)
        // Returning true tells CoordinatorLayout that the child has been laid out here.
        return true
    }

    /**
     * The super state falls back to EMPTY_STATE, so SavedState always gets a non-null super state,
     * which onRestoreInstanceState depends on.
     */
    override fun onSaveInstanceState(parent: CoordinatorLayout, child: V): Parcelable {
        return SavedState(
            super.onSaveInstanceState(parent, child) ?: View.BaseSavedState.EMPTY_STATE,
            currentState,
            hideable
        )
    }

    /**
     * Only the state and the hideable flag are restored; the offsets wait for the next
     * onLayoutChild.
     */
    override fun onRestoreInstanceState(parent: CoordinatorLayout, child: V, state: Parcelable) {
        val ss = state as SavedState
        super.onRestoreInstanceState(parent, child, ss.superState!!)
        hideable = ss.hideable
        // A sheet caught moving comes back collapsed.
        currentState = if (ss.state == STATE_SETTLING) {
            STATE_COLLAPSED
        } else {
            ss.state
        }
    }

    /**
     * Maps the target state to an absolute top; STATE_SETTLING, or STATE_HIDDEN on a sheet that is
     * not hideable, throws.
     */
    private fun startSettlingAnimation(child: View, state: Int) {
        val top = when {
            state == STATE_COLLAPSED -> collapsedOffset
            state == STATE_EXPANDED -> expandedOffset
            hideable && state == STATE_HIDDEN -> parentHeight
            else -> throw IllegalArgumentException("Illegal state argument: $state")
        }
        // smoothSlideViewTo returns false when the child already sits at the target, so the state
        // is set at once without passing through STATE_SETTLING.
        if (viewDragHelper?.smoothSlideViewTo(child, child.left, top) == true) {
            setStateInternal(STATE_SETTLING)
            ViewCompat.postOnAnimation(child, SettleRunnable(child, state))
        } else {
            setStateInternal(state)
        }
    }

    /**
     * Skips repeated states. It stores the state even when the view is gone, but then notifies no
     * one.
     */
    private fun setStateInternal(state: Int) {
        if (currentState == state) return
        currentState = state
        val bottomSheet = viewRef?.get() ?: return
        // A callback can add callbacks while this loop runs, because it walks over a copy of the
        // list.
        for (callback in ArrayList(callbacks)) {
            callback.onStateChanged(bottomSheet, state)
        }
    }

    /**
     * Below the collapsed top the value is divided by the hide range, and above it by the expand
     * range. With the offsets from the example in onLayoutChild, a top of 1450 gives 250 / 500 =
     * 0.5, and a top of 1850 gives -150 / 300 = -0.5.
     */
    private fun dispatchOnSlide(top: Int) {
        val bottomSheet = viewRef?.get() ?: return
        val slideOffset = if (top > collapsedOffset) {
            (collapsedOffset - top).toFloat() / (parentHeight - collapsedOffset)
        } else {
            (collapsedOffset - top).toFloat() / (collapsedOffset - expandedOffset)
        }
        for (callback in ArrayList(callbacks)) {
            callback.onSlide(bottomSheet, slideOffset)
        }
    }

    /**
     * Used only to animate the sheet; no touch gesture can capture it.
     */
    private val dragCallback = object : ViewDragHelper.Callback() {

        // Only the settling animation moves the sheet.
        override fun tryCaptureView(child: View, pointerId: Int): Boolean = false

        // Runs on each frame that continueSettling moves the view, which turns the animation into
        // onSlide reports.
        override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
            dispatchOnSlide(top)
        }

        // The settling animation's length is measured against this range.
        override fun getViewVerticalDragRange(child: View): Int =
            if (hideable) parentHeight else collapsedOffset
    }

    /**
     * Advances the slide once per animation frame, reposting itself until continueSettling returns
     * false, then reports the target state.
     */
    private inner class SettleRunnable(private val view: View, private val targetState: Int) : Runnable {
        override fun run() {
            if (viewDragHelper?.continueSettling(true) == true) {
                ViewCompat.postOnAnimation(view, this)
            } else {
                setStateInternal(targetState)
            }
        }
    }

    /**
     * Carries the state and the hideable flag across recreation; a sheet that was settling comes
     * back collapsed.
     */
    class SavedState : AbsSavedState {
        val state: Int
        val hideable: Boolean

        constructor(source: Parcel, loader: ClassLoader?) : super(source, loader) {
            state = source.readInt()
            hideable = source.readBooleanUsingCompat()
        }

        constructor(superState: Parcelable, state: Int, hideable: Boolean) : super(superState) {
            this.state = state
            this.hideable = hideable
        }

        /**
         * Fields must be written in the same order the Parcel constructor reads them: the state
         * first, then hideable.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeInt(state)
            out.writeBooleanUsingCompat(hideable)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.ClassLoaderCreator<SavedState> {
                override fun createFromParcel(source: Parcel, loader: ClassLoader?): SavedState =
                    SavedState(source, loader)

                override fun createFromParcel(source: Parcel): SavedState = SavedState(source, null)

                override fun newArray(size: Int): Array<SavedState?> = arrayOfNulls(size)
            }
        }
    }

    companion object {
        /** The sheet is moving to its final state. */
        const val STATE_SETTLING = 2
        /**
         * Only these three are valid targets for the state setter; STATE_SETTLING is set
         * internally.
         */
        const val STATE_EXPANDED = 3
        const val STATE_COLLAPSED = 4
        const val STATE_HIDDEN = 5

        private const val TAG = "BottomSheetBehavior"

        /**
         * The behavior of a view laid out in a CoordinatorLayout with this behavior.
         */
        @JvmStatic
        fun <V : View> from(view: V?): BottomSheetBehavior<V> {
            val params = view?.layoutParams as? CoordinatorLayout.LayoutParams
                ?: throw IllegalArgumentException("The view is not a child of CoordinatorLayout")
            val behavior = params.behavior as? BottomSheetBehavior<*>
                ?: throw IllegalArgumentException("The view is not associated with BottomSheetBehavior")
            @Suppress("UNCHECKED_CAST")
            return behavior as BottomSheetBehavior<V>
        }
    }
}
