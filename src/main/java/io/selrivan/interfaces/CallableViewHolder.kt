/*
 * Declares what a view holder must expose to be callable: its foreground view and its phone
 * number.
 */
package io.selrivan.interfaces

import android.view.View

interface CallableViewHolder {
    val foregroundView: View
    val phoneNumber: String
}
