/*
 * Receives the hour and minute chosen in CustomTimePickerDialog when OK is pressed.
 */
package io.selrivan.libs

interface TimePickerCallbacks {
    fun onOkButtonClicked(hour: Int, minute: Int)
}
