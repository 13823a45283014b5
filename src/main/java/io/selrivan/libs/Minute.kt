/*
 * Pairs a minute value with the label shown for it on the picker's minute wheel.
 */
package io.selrivan.libs

data class Minute(val minute: Int, val displayMinute: String)
