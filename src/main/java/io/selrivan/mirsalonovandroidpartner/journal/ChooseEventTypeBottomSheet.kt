/*
 * Bottom sheet whose data-bound layout receives the EventTypeActions given to the constructor and
 * also the sheet itself. The layout can then call either action with this sheet as the argument.
 */
package io.selrivan.mirsalonovandroidpartner.journal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import io.selrivan.mirsalonovandroidpartner.databinding.FragmentChooseEventBinding

class ChooseEventTypeBottomSheet(private val eventTypeActions: EventTypeActions) : BottomSheetDialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentChooseEventBinding.inflate(inflater, container, false)
        binding.eventTypeActions = eventTypeActions
        binding.bottomSheet = this
        return binding.root
    }
}
