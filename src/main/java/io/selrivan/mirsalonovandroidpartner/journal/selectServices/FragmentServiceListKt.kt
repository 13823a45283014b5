@file:JvmName("FragmentServiceListKt")

package io.selrivan.mirsalonovandroidpartner.journal.selectServices

import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * Null lists are ignored; the RecyclerView must already hold a SelectableServicesAdapter or the
 * cast throws.
 */
@BindingAdapter("serviceList")
fun RecyclerView.setServiceList(selectableServiceList: List<SelectableServiceItem>?) {
    selectableServiceList?.apply { (adapter as SelectableServicesAdapter).submitList(this) }
}
