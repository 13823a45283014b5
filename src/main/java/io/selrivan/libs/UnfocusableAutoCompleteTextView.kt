package io.selrivan.libs

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import androidx.appcompat.widget.AppCompatAutoCompleteTextView

/**
 * AutoCompleteTextView that gives up its focus when Back closes the keyboard.
 */
open class UnfocusableAutoCompleteTextView(context: Context, attrs: AttributeSet?) :
    AppCompatAutoCompleteTextView(context, attrs) {

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent?): Boolean {
        // Back first closes an open suggestion list; only a Back that reaches the keyboard clears
        // the focus.
        if (super.onKeyPreIme(keyCode, event)) return true
        // Clears focus only on the key release, so one Back press clears it once. Returning false
        // lets the keyboard still handle Back and close.
        if (keyCode == KeyEvent.KEYCODE_BACK && event?.action == KeyEvent.ACTION_UP) clearFocus()
        return false
    }
}
