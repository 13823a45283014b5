/*
 * Keeps an EditText's text inside the fixed mask "+7(***)***-**-**". After each edit it normalizes
 * pasted numbers, takes the digits after the "+7(" prefix, fills them into the mask's asterisks in
 * order, and puts the cursor on the first unfilled slot. An input filter records the last inserted
 * text, so an empty value marks a deletion. That value, together with the previous cursor
 * position, lets a backspace over a separator remove a digit instead.
 */
package io.selrivan.libs.phoneEditText

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.widget.EditText

/**
 * Returns null when no character matches, including on empty text.
 */
private fun Editable.indexOfFirstOrNull(predicate: (Char) -> Boolean): Int? {
    for (i in 0 until this.length) {
        if (predicate(this[i])) return i
    }

    return null
}

class PhoneTextWatcher(private val editText: EditText) : TextWatcher {

    private var selfChanged: Boolean = false
    private val textColor: Int = editText.currentTextColor
    /**
     * Cursor positions just after a fixed separator; a deletion from here removed that separator.
     */
    private val indexesForJump = listOf(3, 7, 11, 14)
    private var lastInput: String = ""
    /**
     * Cursor index left by the last reformat; -1 until the first one.
     */
    private var lastSelection = -1

    init {
        if (editText.text?.length ?: 0 < 16) editText.setText("")
        // Remembers the last inserted text; an empty value means a deletion
        editText.filters += InputFilter { source, _, _, _, _, _ ->
            lastInput = source.toString()
            source
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(editable: Editable) {
        // Set while this method rewrites the editable, so the nested callback returns at once.
        if (selfChanged) return
        var phoneChars =
            formatPastedPhoneNumber(editable.toString()).asSequence().filterIndexed { index, c -> index > 2 && c.isDigit() }
        // Reformatting would restore a deleted separator, so the last digit is dropped instead;
        // e.g. "+7(912)***" with the cursor at 7, after a backspace, becomes "+7(91*)***".
        if (phoneChars.count() != 0 && lastInput == "" && lastSelection in indexesForJump) {
            phoneChars = phoneChars.toMutableList().let {
                it.removeAt(it.lastIndex)
                it
            }.asSequence()
        }
        val string = phoneChars.joinToString("")
        val phone = run {
            var result = format
            // Each digit fills the leftmost asterisk; digits past the tenth find none and are
            // ignored.
            string.forEachIndexed { _, c ->
                result = result.replaceFirst('*', c)
            }
            result
        }
        selfChanged = true
        editable.replace(0, editable.length, phone, 0, phone.length)
        // Falls back to the end when every slot is filled.
        val toLastPosition = editable.indexOfFirstOrNull { it == '*' } ?: editable.length
        editText.setSelection(toLastPosition)
        lastSelection = toLastPosition
        selfChanged = false
        // An untouched mask means no digits, so it is drawn in the hint colour.
        if (format == phone) editText.setTextColor(editText.hintTextColors.defaultColor)
        else editText.setTextColor(textColor)
    }

    private fun formatPastedPhoneNumber(phone: String): String {
        var phoneNumber = phone

        // 27 is the 16-character mask plus an 11-character pasted number, so the mask characters
        // are stripped first.
        if (phoneNumber.length >= 27) {
            phoneNumber = phoneNumber
                .replace("+7(", "")
                .replace(")", "")
                .replace("*", "")
                .replace("-", "")
        }

        // "+77011234567" becomes "+7(701)123-45-67".
        if (phoneNumber.startsWith("+77") && phoneNumber.length == 12) {
            val a = phoneNumber.substring(2, 5)
            val b = phoneNumber.substring(5, 8)
            val c = phoneNumber.substring(8, 10)
            val d = phoneNumber.substring(10, 12)
            phoneNumber = "+7($a)$b-$c-$d"
        } else if ((phoneNumber.startsWith("+7") || phoneNumber.startsWith("87")) && phoneNumber.length == 11) {
            val a = phoneNumber.substring(1, 4)
            val b = phoneNumber.substring(4, 7)
            val c = phoneNumber.substring(7, 9)
            val d = phoneNumber.substring(9, 11)
            phoneNumber = "+7($a)$b-$c-$d"
        }
        return phoneNumber
    }

    companion object {
        const val format: String = "+7(***)***-**-**"
    }
}
