/*
 * Phone-number input field that hands formatting to PhoneTextWatcher, asks for a phone keyboard,
 * and on its first touch clears any text shorter than the full mask.
 */
package io.selrivan.libs.phoneEditText

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import io.selrivan.core.R

class PhoneNumberEditText : AppCompatEditText, View.OnTouchListener {

    private var isFirstTouch = false

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        addTextChangedListener(PhoneTextWatcher(this))
        inputType = InputType.TYPE_CLASS_PHONE
        setOnTouchListener(this)
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, R.attr.editTextStyle)

    constructor(context: Context) : this(context, null, R.attr.editTextStyle)

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // 16 is the length of the mask "+7(***)***-**-**", so only incomplete input is cleared,
        // and only on the first touch.
        if (text?.length ?: 0 < 16 && !isFirstTouch) setText("")
        isFirstTouch = true
        // Returning false lets the normal touch handling still move the cursor and open the
        // keyboard.
        return false
    }
}
