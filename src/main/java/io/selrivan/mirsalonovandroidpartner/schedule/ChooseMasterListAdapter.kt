/*
 * Binds the master list to rows that share a single-choice radio button, tracking both the chosen
 * master and its row position. Selection starts at the first item, so the dialog places the
 * preselected master there. A click updates selectedMaster and redraws only the previously
 * selected row and the newly selected row.
 */
package io.selrivan.mirsalonovandroidpartner.schedule

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import io.selrivan.mirsalonovandroidpartner.R
import io.selrivan.mirsalonovandroidpartner.databinding.ChooseMasterListItemBinding
import io.selrivan.model.Master

class ChooseMasterListAdapter(context: Context, private val dataSet: List<Master>) :
    RecyclerView.Adapter<ChooseMasterListAdapter.ViewHolder>() {
    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)
    private var masterPrevPosition: Int = 0
    /**
     * Requires a non-empty list, because this index throws at construction when there are no
     * items.
     */
    var selectedMaster: Master = dataSet[0]
        private set

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            DataBindingUtil.inflate(
                layoutInflater,
                R.layout.choose_master_list_item,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(dataSet[position])
    }

    override fun getItemCount() = dataSet.size

    inner class ViewHolder(private val binding: ChooseMasterListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(master: Master) {
            binding.master = master
            binding.isLast = adapterPosition == itemCount - 1
            binding.radioBtn.setOnClickListener {
                selectedMaster = master
                // Example: row 0 is selected and row 2 is clicked. Rows 0 and 2 are rebound, and
                // row 2 becomes the previous position for the next click.
                notifyItemChanged(masterPrevPosition)
                notifyItemChanged(adapterPosition)
                masterPrevPosition = adapterPosition
            }
            // Recomputed on every bind using Master equality, so recycled rows always show the
            // current selection.
            binding.isSelectedMaster = master == selectedMaster
        }
    }
}
