package io.selrivan.libs

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.math.MathUtils
import androidx.core.os.ParcelCompat
import androidx.core.view.ViewCompat
import androidx.customview.view.AbsSavedState
import androidx.customview.widget.ViewDragHelper
import io.selrivan.mirsalonovandroidpartner.R
import java.lang.ref.WeakReference

/**
 * Routes through ParcelCompat so boolean parceling behaves the same on every API level.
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
 * app:behavior_hideable. The sheet moves between the STATE_* states, either by setting [state],
 * which animates it, or, while draggable, by dragging it; each change is reported to the added
 * callbacks.
 */
class BottomSheetBehavior<V : View> : CoordinatorLayout.Behavior<V> {

    interface BottomSheetCallback {
        fun onStateChanged(bottomSheet: View, newState: Int) {}

        /**
         * slideOffset runs from -1 (hidden) through 0 (collapsed) to 1 (expanded).
         */
        fun onSlide(bottomSheet: View, slideOffset: Float) {}
    }

    private var peekHeight = 0
    private var peekHeightAuto = false
    private var peekHeightMin = 0
    private var hideable = false
    private var draggable = true

    private var currentState = STATE_COLLAPSED

    private var parentHeight = 0
    private var expandedOffset = 0
    private var collapsedOffset = 0

    private var viewDragHelper: ViewDragHelper? = null
    private var viewRef: WeakReference<V>? = null
    private var nestedScrollingChildRef: WeakReference<View>? = null
    private val callbacks = ArrayList<BottomSheetCallback>()

    private var ignoreEvents = false
    private var touchingScrollingChild = false
    private var activePointerId = MotionEvent.INVALID_POINTER_ID
    private var initialY = 0

    constructor() : super()

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.BottomSheetBehavior_Layout)
        val value = a.peekValue(R.styleable.BottomSheetBehavior_Layout_behavior_peekHeight)
        if (value != null && value.data == PEEK_HEIGHT_AUTO) {
            setPeekHeight(PEEK_HEIGHT_AUTO)
        } else {
            setPeekHeight(
                a.getDimensionPixelSize(
                    R.styleable.BottomSheetBehavior_Layout_behavior_peekHeight,
                    PEEK_HEIGHT_AUTO
                )
            )
        }
        hideable = a.getBoolean(R.styleable.BottomSheetBehavior_Layout_behavior_hideable, false)
        a.recycle()
        peekHeightMin = (PEEK_HEIGHT_MIN_DP * context.resources.displayMetrics.density).toInt()
    }

    /**
     * The current state; setting it moves the sheet there with an animation, passing through
     * STATE_SETTLING. Before the sheet is laid out the new state is only stored.
     */
    var state: Int
        get() = currentState
        set(value) {
            if (value == currentState) return
            if (value == STATE_HIDDEN && !hideable) {
                Log.w(TAG, "Cannot set state: $value, the sheet is not hideable")
                return
            }
            val child = viewRef?.get()
            if (child == null) {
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

    fun setDraggable(draggable: Boolean) {
        this.draggable = draggable
    }

    fun addBottomSheetCallback(callback: BottomSheetCallback) {
        if (!callbacks.contains(callback)) callbacks.add(callback)
    }

    private fun setPeekHeight(peekHeight: Int) {
        if (peekHeight == PEEK_HEIGHT_AUTO) {
            peekHeightAuto = true
        } else {
            peekHeightAuto = false
            this.peekHeight = maxOf(0, peekHeight)
        }
    }

    override fun onLayoutChild(parent: CoordinatorLayout, child: V, layoutDirection: Int): Boolean {
        if (ViewCompat.getFitsSystemWindows(parent) && !ViewCompat.getFitsSystemWindows(child)) {
            child.fitsSystemWindows = true
        }
        val savedTop = child.top
        parent.onLayoutChild(child, layoutDirection)
        parentHeight = parent.height
        val lastPeekHeight = if (peekHeightAuto) {
            // 16:9 keyline, as the platform's sheets use
            maxOf(peekHeightMin, parentHeight - parent.width * 9 / 16)
        } else {
            peekHeight
        }
        expandedOffset = maxOf(0, parentHeight - child.height)
        collapsedOffset = maxOf(parentHeight - lastPeekHeight, expandedOffset)
        when {
            currentState == STATE_EXPANDED -> ViewCompat.offsetTopAndBottom(child, expandedOffset)
            hideable && currentState == STATE_HIDDEN -> ViewCompat.offsetTopAndBottom(child, parentHeight)
            currentState == STATE_COLLAPSED -> ViewCompat.offsetTopAndBottom(child, collapsedOffset)
            currentState == STATE_DRAGGING || currentState == STATE_SETTLING ->
                ViewCompat.offsetTopAndBottom(child, savedTop - child.top)
        }
        if (viewDragHelper == null) {
            viewDragHelper = ViewDragHelper.create(parent, dragCallback)
        }
        viewRef = WeakReference(child)
        nestedScrollingChildRef = WeakReference(findScrollingChild(child))
        return true
    }

    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean {
        if (!child.isShown || !draggable) {
            ignoreEvents = true
            return false
        }
        val action = event.actionMasked
        if (action == MotionEvent.ACTION_DOWN) {
            activePointerId = MotionEvent.INVALID_POINTER_ID
        }
        when (action) {
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                touchingScrollingChild = false
                activePointerId = MotionEvent.INVALID_POINTER_ID
                if (ignoreEvents) {
                    ignoreEvents = false
                    return false
                }
            }
            MotionEvent.ACTION_DOWN -> {
                val initialX = event.x.toInt()
                initialY = event.y.toInt()
                // A touch on the scrolling content lets that content scroll rather than drag the
                // sheet.
                if (currentState != STATE_SETTLING) {
                    val scroll = nestedScrollingChildRef?.get()
                    if (scroll != null && parent.isPointInChildBounds(scroll, initialX, initialY)) {
                        activePointerId = event.getPointerId(event.actionIndex)
                        touchingScrollingChild = true
                    }
                }
                ignoreEvents = activePointerId == MotionEvent.INVALID_POINTER_ID &&
                        !parent.isPointInChildBounds(child, initialX, initialY)
            }
        }
        val helper = viewDragHelper ?: return false
        return !ignoreEvents && helper.shouldInterceptTouchEvent(event)
    }

    override fun onTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean {
        if (!child.isShown || !draggable) return false
        val action = event.actionMasked
        if (currentState == STATE_DRAGGING && action == MotionEvent.ACTION_DOWN) return true
        val helper = viewDragHelper ?: return false
        helper.processTouchEvent(event)
        if (action == MotionEvent.ACTION_DOWN) {
            activePointerId = MotionEvent.INVALID_POINTER_ID
        }
        // The helper may not have captured the sheet yet when the touch began outside it.
        if (action == MotionEvent.ACTION_MOVE && !ignoreEvents &&
            Math.abs(initialY - event.y) > helper.touchSlop
        ) {
            helper.captureChildView(child, event.getPointerId(event.actionIndex))
        }
        return !ignoreEvents
    }

    override fun onSaveInstanceState(parent: CoordinatorLayout, child: V): Parcelable {
        return SavedState(
            super.onSaveInstanceState(parent, child) ?: View.BaseSavedState.EMPTY_STATE,
            currentState,
            hideable
        )
    }

    override fun onRestoreInstanceState(parent: CoordinatorLayout, child: V, state: Parcelable) {
        val ss = state as SavedState
        super.onRestoreInstanceState(parent, child, ss.superState!!)
        hideable = ss.hideable
        // A sheet caught moving comes back collapsed.
        currentState = if (ss.state == STATE_DRAGGING || ss.state == STATE_SETTLING) {
            STATE_COLLAPSED
        } else {
            ss.state
        }
    }

    private fun startSettlingAnimation(child: View, state: Int) {
        val top = when {
            state == STATE_COLLAPSED -> collapsedOffset
            state == STATE_EXPANDED -> expandedOffset
            hideable && state == STATE_HIDDEN -> parentHeight
            else -> throw IllegalArgumentException("Illegal state argument: $state")
        }
        if (viewDragHelper?.smoothSlideViewTo(child, child.left, top) == true) {
            setStateInternal(STATE_SETTLING)
            ViewCompat.postOnAnimation(child, SettleRunnable(child, state))
        } else {
            setStateInternal(state)
        }
    }

    private fun setStateInternal(state: Int) {
        if (currentState == state) return
        currentState = state
        val bottomSheet = viewRef?.get() ?: return
        for (callback in ArrayList(callbacks)) {
            callback.onStateChanged(bottomSheet, state)
        }
    }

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
     * A released sheet hides when it is below the collapsed position and thrown far enough down.
     */
    private fun shouldHide(child: View, yVelocity: Float): Boolean {
        if (child.top < collapsedOffset) return false
        val newTop = child.top + yVelocity * HIDE_FRICTION
        val peek = maxOf(1, parentHeight - collapsedOffset)
        return Math.abs(newTop - collapsedOffset) / peek.toFloat() > HIDE_THRESHOLD
    }

    private fun findScrollingChild(view: View): View? {
        if (ViewCompat.isNestedScrollingEnabled(view)) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val scrollingChild = findScrollingChild(view.getChildAt(i))
                if (scrollingChild != null) return scrollingChild
            }
        }
        return null
    }

    private val dragCallback = object : ViewDragHelper.Callback() {

        override fun tryCaptureView(child: View, pointerId: Int): Boolean {
            if (currentState == STATE_DRAGGING) return false
            if (touchingScrollingChild) return false
            if (currentState == STATE_EXPANDED && activePointerId == pointerId) {
                val scroll = nestedScrollingChildRef?.get()
                // Content that can still scroll up takes the gesture.
                if (scroll != null && scroll.canScrollVertically(-1)) return false
            }
            return viewRef?.get() === child
        }

        override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
            dispatchOnSlide(top)
        }

        override fun onViewDragStateChanged(state: Int) {
            if (state == ViewDragHelper.STATE_DRAGGING && draggable) {
                setStateInternal(STATE_DRAGGING)
            }
        }

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            val top: Int
            val targetState: Int
            if (yvel < 0) {
                // Thrown up
                top = expandedOffset
                targetState = STATE_EXPANDED
            } else if (hideable && shouldHide(releasedChild, yvel) &&
                (releasedChild.top > collapsedOffset || Math.abs(xvel) < Math.abs(yvel))
            ) {
                top = parentHeight
                targetState = STATE_HIDDEN
            } else if (yvel == 0f || Math.abs(xvel) > Math.abs(yvel)) {
                // Let go without a vertical throw: it settles at the nearer position.
                val currentTop = releasedChild.top
                if (Math.abs(currentTop - expandedOffset) < Math.abs(currentTop - collapsedOffset)) {
                    top = expandedOffset
                    targetState = STATE_EXPANDED
                } else {
                    top = collapsedOffset
                    targetState = STATE_COLLAPSED
                }
            } else {
                top = collapsedOffset
                targetState = STATE_COLLAPSED
            }
            if (viewDragHelper?.settleCapturedViewAt(releasedChild.left, top) == true) {
                setStateInternal(STATE_SETTLING)
                ViewCompat.postOnAnimation(releasedChild, SettleRunnable(releasedChild, targetState))
            } else {
                setStateInternal(targetState)
            }
        }

        override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
            return MathUtils.clamp(top, expandedOffset, if (hideable) parentHeight else collapsedOffset)
        }

        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int = child.left

        override fun getViewVerticalDragRange(child: View): Int =
            if (hideable) parentHeight else collapsedOffset
    }

    private inner class SettleRunnable(private val view: View, private val targetState: Int) : Runnable {
        override fun run() {
            if (viewDragHelper?.continueSettling(true) == true) {
                ViewCompat.postOnAnimation(view, this)
            } else {
                setStateInternal(targetState)
            }
        }
    }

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
        /** The sheet is being dragged. */
        const val STATE_DRAGGING = 1
        /** The sheet is moving to its final state. */
        const val STATE_SETTLING = 2
        const val STATE_EXPANDED = 3
        const val STATE_COLLAPSED = 4
        const val STATE_HIDDEN = 5

        /** Peek height worked out from the parent's size (the attribute's "auto"). */
        const val PEEK_HEIGHT_AUTO = -1

        private const val TAG = "BottomSheetBehavior"
        private const val PEEK_HEIGHT_MIN_DP = 64
        private const val HIDE_THRESHOLD = 0.5f
        private const val HIDE_FRICTION = 0.1f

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
