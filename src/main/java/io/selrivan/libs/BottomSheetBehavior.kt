package io.selrivan.libs

import android.os.Parcel
import androidx.core.os.ParcelCompat

/**
 * Routes through ParcelCompat so boolean parceling behaves the same on every API level.
 */
fun Parcel.writeBooleanUsingCompat(value: Boolean) {
    ParcelCompat.writeBoolean(this, value)
}

fun Parcel.readBooleanUsingCompat(): Boolean {
    return ParcelCompat.readBoolean(this)
}
