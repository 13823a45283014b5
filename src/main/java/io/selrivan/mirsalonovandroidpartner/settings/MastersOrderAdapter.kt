/*
 * Shows a mutable list of masters in a RecyclerView and reorders it when the drag-and-drop helper
 * reports a move. Rows are inflated through data binding, and each row binds one Master. The list
 * passed to the constructor is the backing store: updateList replaces its contents in place and
 * getList returns that same list, so a caller holding it sees every change.
 */
package io.selrivan.mirsalonovandroidpartner.settings

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import io.selrivan.adapters.SimpleRVItemDragAndDropHelper
import io.selrivan.mirsalonovandroidpartner.R
import io.selrivan.mirsalonovandroidpartner.databinding.MastersOrderListItemBinding
import io.selrivan.model.Master
import java.util.Collections

class MastersOrderAdapter(private val dataSet: MutableList<Master>) :
    RecyclerView.Adapter<MastersOrderAdapter.ViewHolder>(), SimpleRVItemDragAndDropHelper.OnItemTouchListener {

    private lateinit var context: Context
    private lateinit var layoutInflater: LayoutInflater

    inner class ViewHolder(private val binding: MastersOrderListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(master: Master) {
            binding.master = master
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The context and inflater are taken from the first parent and reused for every later row.
        if (!::context.isInitialized) context = parent.context
        if (!::layoutInflater.isInitialized) layoutInflater = LayoutInflater.from(context)
        val binding: MastersOrderListItemBinding = DataBindingUtil.inflate(layoutInflater, R.layout.masters_order_list_item, parent, false)
        return ViewHolder(binding)
    }

    fun updateList(newList: List<Master>) {
        dataSet.clear()
        dataSet.addAll(newList)
        notifyDataSetChanged()
    }

    fun getList() = dataSet

    override fun getItemCount() = dataSet.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(dataSet[position])
    }

    override fun onItemMoved(fromPosition: Int, toPosition: Int) {
        // A swap leaves the other rows in place only when the two positions are adjacent. For
        // example, moving from 0 to 2 in [A, B, C] gives [C, B, A].
        Collections.swap(dataSet, fromPosition, toPosition)
        notifyItemMoved(fromPosition, toPosition)
    }
}
