/*
 * Animates a view's rotation around the X axis between two transition scenes. Both capture steps
 * store rotationX under one key, but only for views with a non-zero size. createAnimator then
 * builds a rotation animator pivoting on the view centre. It returns no animator when either value
 * is missing or the two values are equal.
 */
package io.selrivan.libs

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.transition.Transition
import android.transition.TransitionValues
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

/**
 * Animates the target view's rotation around the X axis, pivoting on the view center,
 * from the captured start value to the captured end value.
 */
class RotateX : Transition {

    constructor() : super()

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Lists the one key this transition captures, so the framework compares only rotationX between
     * the scenes.
     */
    override fun getTransitionProperties(): Array<String> {
        return TRANSITION_PROPERTIES
    }

    override fun captureStartValues(transitionValues: TransitionValues) {
        captureValues(transitionValues)
    }

    override fun captureEndValues(transitionValues: TransitionValues) {
        captureValues(transitionValues)
    }

    override fun createAnimator(sceneRoot: ViewGroup, startValues: TransitionValues?,
                                endValues: TransitionValues?): Animator? {
        return if (startValues == null || endValues == null) {
            null
        } else {

            // A view skipped during capture has no value under the key, so the safe cast yields
            // null and nothing animates.
            val start = startValues.values[PROP_ROTATION] as Float? ?: return null
            val end = endValues.values[PROP_ROTATION] as Float? ?: return null
            // Skip if value hasn't changed
            if (start == end) {
                return null
            }

            // Rotate around the view center
            val view = endValues.view
            view.pivotX = view.width / 2f
            view.pivotY = view.height / 2f
            ObjectAnimator.ofFloat(view, View.ROTATION_X, start, end)
        }
    }

    private fun captureValues(transitionValues: TransitionValues) {
        val v = transitionValues.view
        // Views not yet measured are not recorded, so a transition into or out of a zero-size
        // state does not animate.
        if (v != null && v.width > 0 && v.height > 0) {
            val values = transitionValues.values
            values[PROP_ROTATION] = v.rotationX
        }
    }

    companion object {

        /**
         * The key is namespaced because all transitions share the same values map.
         */
        private const val PROP_ROTATION = "iosched:rotate:rotation"

        private val TRANSITION_PROPERTIES = arrayOf<String>(PROP_ROTATION)

    }
}
