package io.selrivan.adapters

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Lets a list's rows be dragged up and down after a long press; every hop of a row over its
 * neighbour is passed to the listener, which moves the item in its own list. No swiping.
 */
class SimpleRVItemDragAndDropHelper(private val listener: OnItemTouchListener) :
    ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {

    interface OnItemTouchListener {
        fun onItemMoved(fromPosition: Int, toPosition: Int)
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // adapterPosition is NO_POSITION (-1) for a row whose data changed but is not laid out
        // yet; the listener gets it as given.
        listener.onItemMoved(viewHolder.adapterPosition, target.adapterPosition)
        // true tells ItemTouchHelper the move took place, so dragging continues from the new
        // position; the listener must move the item in its adapter too.
        return true
    }

    /**
     * Not called: the swipe directions given to SimpleCallback are 0.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
}
