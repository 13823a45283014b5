/*
 * Data-binding adapters that draw a 2-pixel stroke around a status button's GradientDrawable
 * background. Each adapter checks whether the bound Status equals its own status. It passes the
 * result and that status's primaryColor to toggleBtn, which uses that color on a match and white
 * otherwise.
 */
package io.selrivan.mirsalonovandroidpartner.journal

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View

import androidx.databinding.BindingAdapter

import io.selrivan.model.Reservation.Status

@BindingAdapter("awaitingBgStatus")
fun View.awaitingBg(awaitingBgStatus: Status?) = toggleBtn(
    awaitingBgStatus == Status.AWAITING,
    awaitingBgStatus?.primaryColor
)

@BindingAdapter("servedBgStatus")
fun View.servedBg(servedBgStatus: Status?) = toggleBtn(
    servedBgStatus == Status.SERVED,
    servedBgStatus?.primaryColor
)

@BindingAdapter("notServedBgStatus")
fun View.notServedBg(notServedBgStatus: Status?) = toggleBtn(
    notServedBgStatus == Status.NOT_SERVED,
    notServedBgStatus?.primaryColor
)

@BindingAdapter("confirmedBgStatus")
fun View.confirmedBg(confirmedBgStatus: Status?) = toggleBtn(
    confirmedBgStatus == Status.CONFIRMED,
    confirmedBgStatus?.primaryColor
)

/**
 * The view's background must be a GradientDrawable, or the cast throws. A null colorStr, such as
 * from a null status, falls back to white in the same way as a mismatch.
 */
fun View.toggleBtn(enabled: Boolean, colorStr: String?) = if (enabled && colorStr != null) {
    (background as GradientDrawable).setStroke(2, Color.parseColor(colorStr))
} else {
    (background as GradientDrawable).setStroke(2, Color.WHITE)
}
