package io.selrivan.core

import android.widget.TextView
import androidx.databinding.BindingAdapter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * app:time: the time of day of a moment in epoch milliseconds, "HH:mm".
 */
@BindingAdapter("time")
fun time(view: TextView, time: Long) {
    // Formats in the device's time zone; a new formatter on each call, none is shared.
    view.text = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(time))
}
