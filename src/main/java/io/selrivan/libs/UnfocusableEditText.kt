/*
 * Clears focus when a Back key is released and the parent's pre-IME handling has not consumed it.
 */
package io.selrivan.libs

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import androidx.appcompat.widget.AppCompatEditText

/**
 * EditText that gives up its focus when Back closes the keyboard.
 */
open class UnfocusableEditText(context: Context, attrs: AttributeSet?) :
    AppCompatEditText(context, attrs) {

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent?): Boolean {
        if (super.onKeyPreIme(keyCode, event)) return true
        // Only ACTION_UP acts, so one Back press clears focus once; returning false still passes
        // Back on, so the keyboard closes.
        if (keyCode == KeyEvent.KEYCODE_BACK && event?.action == KeyEvent.ACTION_UP) clearFocus()
        return false
    }
}
