/*
 * A phone-number auto-complete field that formats input with PhoneTextWatcher and uses the phone
 * keyboard. On the first touch only, it clears any text shorter than 16 characters.
 */
package io.selrivan.libs

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import io.selrivan.libs.phoneEditText.PhoneTextWatcher

class UnfocusablePhoneAutoCompleteText(context: Context,
                                       attrs: AttributeSet) : UnfocusableAutoCompleteTextView(context, attrs), View.OnTouchListener {
    /**
     * Set on the first touch and never reset, so clearing happens once per view instance.
     */
    private var isFirstTouch: Boolean = false

    init {
        addTextChangedListener(PhoneTextWatcher(this))
        this.inputType = InputType.TYPE_CLASS_PHONE
        this.setOnTouchListener(this)
    }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (isFirstTouch) {
            return false
        } else {
            // Clear an incomplete number on the first touch
            if ((this.text?.length?:0) < 16)
                setText("")
        }
        isFirstTouch = true
        // Returning false lets the view still handle the touch normally, for example by placing
        // the cursor.
        return false
    }

}
