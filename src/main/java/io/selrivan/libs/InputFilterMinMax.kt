/*
 * Accepts an edit only when the resulting text, with "%" and "₸" removed, parses as a float within
 * the bounds, which may be given in either order. For example, with 0 and 100, typing "9" after
 * "10" makes "109", which is rejected. Returning null keeps the input, and returning "" drops it.
 */
package io.selrivan.libs

import android.text.InputFilter
import android.text.Spanned

class InputFilterMinMax(private var min: Float, private var max: Float) : InputFilter {

    override fun filter(source: CharSequence, start: Int, end: Int, destination: Spanned, dstart: Int, dend: Int): CharSequence? {
        return try {
            val input = source.toString().replace("%", "").replace("₸", "")
            val current = destination.toString()
            val newText = current.subSequence(0, dstart).toString() + input + current.subSequence(dend, current.length)
            val newValue = newText.replace("%", "").replace("₸", "").toFloat()
            if (isInRange(min, max, newValue))
                null
            else ""
        } catch (ignored: NumberFormatException) {
            ""
        }
    }

    private fun isInRange(a: Float, b: Float, c: Float): Boolean {
        return if (b > a) c in a..b else c in b..a
    }
}
