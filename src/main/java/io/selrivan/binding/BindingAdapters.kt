package io.selrivan.binding

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.databinding.BindingAdapter
import com.squareup.picasso.Picasso
import io.selrivan.libs.CircleTransform
import io.selrivan.mirsalonovandroidpartner.R
import io.selrivan.utils.Const
import kotlin.jvm.JvmStatic

object BindingAdapters {

    /**
     * true hides the view and frees its space; false shows it.
     */
    @BindingAdapter("visibilityGone")
    @JvmStatic
    fun View.visibilityGone(gone: Boolean) {
        visibility = if (gone) View.GONE else View.VISIBLE
    }

    /**
     * true hides the view but keeps its space; false shows it. With keepGone a view that another
     * binding has made GONE is left gone.
     */
    @BindingAdapter(value = ["isInvisible", "keepGone"], requireAll = false)
    @JvmStatic
    fun View.isInvisible(invisible: Boolean, keepGone: Boolean) {
        // Checked before the invisible flag, so keepGone wins even when invisible is false.
        if (keepGone && visibility == View.GONE) return
        // With requireAll = false, an attribute left out of the layout arrives as false.
        visibility = if (invisible) View.INVISIBLE else View.VISIBLE
    }

    /**
     * The field's own background (its edit underline) shows only while it has focus, so an
     * unfocused field reads like plain text.
     */
    @BindingAdapter("dynamicBackground")
    @JvmStatic
    fun EditText.dynamicBackground(dynamic: Boolean) {
        // false changes nothing, so a background or focus listener set earlier stays as it is.
        if (!dynamic) return
        // Alpha rather than removing the drawable, so the field's padding stays as it is.
        val editBackground = background?.mutate() ?: return
        // Kept and still called from the new listener, so a focus listener set earlier is not
        // lost.
        val previousListener = onFocusChangeListener
        // Matches the focus at bind time; the listener only reacts to later changes.
        editBackground.alpha = if (hasFocus()) 255 else 0
        setOnFocusChangeListener { view, hasFocus ->
            editBackground.alpha = if (hasFocus) 255 else 0
            view.invalidate()
            previousListener?.onFocusChange(view, hasFocus)
        }
    }

    @BindingAdapter("html")
    @JvmStatic
    fun TextView.html(html: String?) {
        // null clears the text.
        text = html?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY) }
    }

    /**
     * Loads a master's avatar, relative to the server address, as a circle; without an image the
     * default avatar is shown.
     */
    @BindingAdapter("ava")
    @JvmStatic
    fun ImageView.setAva(imageUrl: String?) {
        // Empty counts as no image too, so Picasso is never given the server address alone.
        if (imageUrl.isNullOrEmpty()) {
            setImageResource(R.drawable.noavatar)
            return
        }
        // The path is joined to Const.URL as it is, with no separator added.
        Picasso.get()
            .load(Const.URL + imageUrl)
            .placeholder(R.drawable.noavatar)
            .transform(CircleTransform())
            .into(this)
    }
}
