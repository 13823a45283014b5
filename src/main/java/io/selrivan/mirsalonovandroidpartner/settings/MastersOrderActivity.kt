/*
 * Shows a settings screen where the user picks how many master columns the journal displays and
 * drags masters into a new order. onCreate builds the view model and wires a single-choice dialog
 * that writes Config.JOURNAL_VISIBLE_COLUMNS and asks the view model to store it. It also attaches
 * a drag-and-drop helper to the masters list. The adapter wraps viewModel.orderedMasters and is
 * filled once from masterLV, and the reordered list goes back to the view model on back press.
 */
package io.selrivan.mirsalonovandroidpartner.settings

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.ItemTouchHelper
import io.selrivan.adapters.SimpleRVItemDragAndDropHelper
import io.selrivan.mirsalonovandroidpartner.R
import io.selrivan.mirsalonovandroidpartner.databinding.ActivityMastersOrderBinding
import io.selrivan.model.Config

class MastersOrderActivity : AppCompatActivity() {

    private lateinit var binding: ActivityMastersOrderBinding

    /**
     * Dialog position i stands for i + 1 columns, so the choices cap the count at four.
     */
    private val journalMasterCountVariants by lazy { arrayOf("1", "2", "3", "4") }

    internal lateinit var viewModel: MastersOrderViewModel
    private lateinit var listAdapter: MastersOrderAdapter


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_masters_order)
        val viewModelFactory = MastersOrderViewModel.Factory(application)
        viewModel =
            ViewModelProviders.of(this, viewModelFactory)[MastersOrderViewModel::class.java]

        setMastersCountText()

        binding.toolbar.apply {
            setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
            setNavigationOnClickListener { onBackPressed() }
        }

        binding.mastersCountLayout.setOnClickListener {
            AlertDialog.Builder(this).run {
                setTitle(R.string.masters_count)
                // The checked item is the current count minus one, so 3 columns checks index 2.
                // The handler reverses this with which + 1.
                setSingleChoiceItems(journalMasterCountVariants, Config.JOURNAL_VISIBLE_COLUMNS - 1) { dialog, which ->
                    Config.JOURNAL_VISIBLE_COLUMNS = which + 1
                    // Config is written first, so the view model stores the new count and the
                    // label shows it.
                    viewModel.updateJournalColumnsCount()
                    setMastersCountText()
                    dialog.dismiss()
                }
                create()
            }.show()
        }

        binding.mastersRV.apply {
            // The adapter keeps this exact list as its backing store, so updateList and drag moves
            // change the view model's list in place.
            listAdapter = MastersOrderAdapter(viewModel.orderedMasters)
            val touchHelperCallback = SimpleRVItemDragAndDropHelper(listAdapter)
            val touchHelper = ItemTouchHelper(touchHelperCallback)
            touchHelper.attachToRecyclerView(this)
            adapter = listAdapter
        }

        observeLiveData()
    }

    private fun observeLiveData() {
        viewModel.masterLV.observe(this) {
            // A null value is ignored, and so is the loaded list once the adapter's list holds it
            // (a recreated screen), so the list keeps whatever it last showed.
            if (it != null && listAdapter.itemCount == 0) listAdapter.updateList(it)
        }
    }

    internal fun setMastersCountText() {
        // Counts above one take the plural form, which covers every count the dialog can set.
        val countText = if (Config.JOURNAL_VISIBLE_COLUMNS > 1) {
            "${Config.JOURNAL_VISIBLE_COLUMNS} мастера"
        } else {
            "${Config.JOURNAL_VISIBLE_COLUMNS} мастер"
        }
        binding.tvMastersCount.text = countText
    }

    override fun onBackPressed() {
        // Persist the reordered masters before leaving
        viewModel.updateMastersOrder(listAdapter.getList())
        super.onBackPressed()
    }
}
