/*
 * Shows a bottom sheet of selectable services for a master, filtered by typed text, and hands the
 * chosen services back through an activity-scoped SharedViewModel. The shared model feeds the
 * selected services, master id and client discount into this fragment's own view model. The
 * serviceList binding adapter below casts the RecyclerView's adapter, so that adapter must be set
 * before a list arrives.
 */
package io.selrivan.mirsalonovandroidpartner.journal.selectServices

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.BindingAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.selrivan.libs.BottomSheetBehavior
import io.selrivan.mirsalonovandroidpartner.databinding.FragmentServicesListBinding
import io.selrivan.model.Service

/**
 * A null list is ignored; any adapter other than SelectableServicesAdapter makes the cast throw.
 */
@BindingAdapter("serviceList")
fun RecyclerView.setServiceList(selectableServiceList: List<SelectableServiceItem>?) {
    selectableServiceList?.apply { (adapter as SelectableServicesAdapter).submitList(this) }
}

class FragmentServiceList : BottomSheetDialogFragment() {

    private lateinit var binding: FragmentServicesListBinding
    private lateinit var viewModel: ServiceListFragmentViewModel
    private lateinit var sharedViewModel: SharedViewModel
    private lateinit var behavior: BottomSheetBehavior<*>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Scoped to the activity so other screens of that activity read and write the same
        // selection; throws when the fragment is not attached.
        sharedViewModel = ViewModelProviders.of(activity ?: throw Exception("Invalid Activity"))
            .get(SharedViewModel::class.java)

        val application = requireNotNull(this.activity).application
        // Without a master_id extra the id is -1.
        val masterId = this.activity!!.intent.getIntExtra("master_id", -1)
        val viewModelFactory = ServiceListViewModelFactory(application, masterId)
        viewModel = ViewModelProviders.of(this, viewModelFactory)
            .get(ServiceListFragmentViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentServicesListBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        // Needed so LiveData used in the layout's bindings updates the views.
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        behavior = BottomSheetBehavior.from(binding.filterSheet)
        // The click listener does nothing; the selection is read from the adapter when finish is
        // pressed.
        binding.servicesRecyclerView.adapter = SelectableServicesAdapter(SelectableServicesAdapter.OnClickListener{

        })

        sharedViewModel.selectedService.observe(this, Observer {
            viewModel.setSelectedServices(it)
        })

        sharedViewModel.masterId.observe(this, Observer {
            // Services are loaded for the new master before the id is stored.
            viewModel.getServiceListByMasterID(it)
            viewModel.setMasterId(it)
        })

        sharedViewModel.clientDiscount.observe(this, Observer {
            viewModel.setClientDiscount(it)
        })

        binding.finishBtn.setOnClickListener{
            behavior.state = BottomSheetBehavior.STATE_HIDDEN
            // The adapter's selection is copied into a new ArrayList before it is published to the
            // shared model.
            val serviceList = ArrayList<Service>()
            serviceList.addAll((binding.servicesRecyclerView.adapter as SelectableServicesAdapter).getSelectedServiceList())
            sharedViewModel.setSelectedServices(serviceList)
        }

        binding.serviceFilter.addTextChangedListener(object: TextWatcher{
            override fun afterTextChanged(filter: Editable?) {
                // Runs after every edit, so each keystroke refilters the list.
                viewModel.filterServices(filter.toString())
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}

        })

    }

}
