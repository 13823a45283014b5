/*
 * Shows a dialog that lists masters with radio buttons, moves the currently selected one to the
 * top, and reports the choice on submit. newInstance packs the selected master and the list into
 * the fragment arguments. onCreateDialog reads them back, reorders them and hands them to
 * ChooseMasterListAdapter. The host must call setListener to receive the pick. Submit reads the
 * adapter's current selection, notifies the listener if one is set, and then dismisses in every
 * case.
 */
package io.selrivan.mirsalonovandroidpartner.schedule

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import io.selrivan.mirsalonovandroidpartner.R
import io.selrivan.mirsalonovandroidpartner.databinding.FragmentChooseMasterBinding
import io.selrivan.model.Master

class ChooseMasterDialog : DialogFragment() {
    /**
     * Read from the arguments on every access, and throws when the key is absent, for example when
     * the dialog was not created through newInstance.
     */
    private val selectedMaster: Master
        get() = arguments?.getParcelable<Master>("selectedMaster")
            ?: throw IllegalArgumentException("selectedMaster must not be null")

    private val masterList: ArrayList<Master>
        get() = arguments?.getParcelableArrayList<Master>("masterList")
            ?: throw IllegalArgumentException("masterList must not be null")

    private lateinit var listAdapter: ChooseMasterListAdapter

    private lateinit var listener: MasterChooseListener

    fun setListener(listener: MasterChooseListener) {
        this.listener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val selectedMaster: Master = selectedMaster
        val masterList: MutableList<Master> = masterList
        // The selected master goes first, the adapter preselects the first item
        masterList.remove(selectedMaster)
        // Example: the list [A, B, C] with B selected becomes [B, A, C]. If the selected master is
        // not in the list, remove does nothing and it is simply prepended.
        masterList.add(0, selectedMaster)
        listAdapter = ChooseMasterListAdapter(this.requireContext(), masterList)
        val binding = DataBindingUtil.inflate<FragmentChooseMasterBinding>(
            LayoutInflater.from(requireContext()),
            R.layout.fragment_choose_master,
            null,
            false
        )
        binding.recyclerView.adapter = listAdapter
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // The adapter's selection starts at the first row, so submitting without touching anything
        // returns the preselected master.
        binding.submit.setOnClickListener {
            // Without a listener, the choice is discarded and the dialog just closes.
            if (::listener.isInitialized) {
                listener.onMasterSelected(listAdapter.selectedMaster)
            }
            dismiss()
        }
        return AlertDialog
            .Builder(requireActivity(), R.style.RoundedBorderDialog)
            .setView(binding.root)
            .setCancelable(true)
            .create()
    }

    companion object {
        const val TAG = "ChooseMasterDialog"

        /**
         * Both values are required, because the getters above throw when the dialog is created
         * without them.
         */
        fun newInstance(
            selectedMaster: Master,
            masterList: ArrayList<Master>
        ): ChooseMasterDialog {
            val chooseMasterDialog = ChooseMasterDialog()
            val bundle = Bundle()
            bundle.putParcelableArrayList("masterList", masterList)
            bundle.putParcelable("selectedMaster", selectedMaster)
            chooseMasterDialog.arguments = bundle
            return chooseMasterDialog
        }
    }

    /**
     * Implemented by the host to receive the master chosen when submit is pressed.
     */
    interface MasterChooseListener {
        fun onMasterSelected(master: Master)
    }
}
