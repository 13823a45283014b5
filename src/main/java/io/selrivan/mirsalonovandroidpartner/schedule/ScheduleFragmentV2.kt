/*
 * Shows a calendar of one master's working dates and lets the user pick another master or move
 * between months. Click handlers set up when the view is inflated pass each action to
 * ScheduleViewModel, which is only created in onActivityCreated, so they rely on it existing by
 * the time they fire. Results come back through LiveData observers, which redraw the month header
 * and calendar and mark dates, and errors appear as toasts.
 */
package io.selrivan.mirsalonovandroidpartner.schedule

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.squareapp.calendarview.CalendarPickerView
import io.selrivan.mirsalonovandroidpartner.R
import io.selrivan.mirsalonovandroidpartner.databinding.ScheduleFragmentBinding
import io.selrivan.model.Master
import io.selrivan.utils.DateUtil
import io.selrivan.utils.Toast
import java.util.ArrayList
import java.util.Calendar

class ScheduleFragmentV2 : Fragment(),
    ChooseMasterDialog.MasterChooseListener {

    companion object {
        fun newInstance(): ScheduleFragmentV2 {
            return ScheduleFragmentV2()
        }
    }

    private lateinit var binding: ScheduleFragmentBinding
    private lateinit var viewModel: ScheduleViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = DataBindingUtil.inflate(layoutInflater, R.layout.schedule_fragment, container, false)

        binding.selectedMasterLayout.setOnClickListener {
            // Does nothing while no master is selected (none stored, or a master user not among
            // them).
            val selectedMaster = viewModel.selectedMasterLV.value ?: return@setOnClickListener
            // ChooseMasterDialog takes an ArrayList, so mastersLV must hold a non-null ArrayList
            // here or the cast throws.
            val masterList = viewModel.mastersLV.value as ArrayList<Master>
            val dialogFragment = ChooseMasterDialog.newInstance(selectedMaster, masterList)

            // The dialog reports the pick back through onMasterSelected, which hands it to the
            // view model.
            dialogFragment.setListener(this@ScheduleFragmentV2)
            dialogFragment.show(requireFragmentManager(), "ChooseMasterDialog")
        }

        binding.calendar.setOnDateClickedListener {
            viewModel.selectDate(it)
        }

        binding.prevMonthBtn.setOnClickListener {
            viewModel.setPrevMonth()
        }

        binding.nextMonthBtn.setOnClickListener {
            viewModel.setNextMonth()
        }

        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val application = requireActivity().application

        // Scoped to this fragment, so repeated calls return the same view model; the Factory
        // supplies the Application it needs.
        viewModel = ViewModelProviders.of(
            this, ScheduleViewModel.Factory(application)).get(
            ScheduleViewModel::class.java)

        // Binds to the view lifecycle so bound LiveData stops updating once the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        initCalendar()
        observeLiveData()
    }

    override fun onMasterSelected(master: Master) {
        viewModel.setSelectedMaster(master)
    }

    private fun initCalendar() {
        // Calendar.MONTH counts from zero, so March gives index 2 into MONTH_NAMES.
        val monthName = DateUtil.MONTH_NAMES[viewModel.mCurrentDate.get(Calendar.MONTH)]
        val year = viewModel.mCurrentDate.get(Calendar.YEAR)
        binding.currentMonthTV.text = String.format("%s, %d", monthName, year)

        // Shows the range from mCurrentDate to mNextDate, and MULTIPLE mode lets every working
        // date stay marked at once.
        binding.calendar.init(viewModel.mCurrentDate.time, viewModel.mNextDate.time)
            .inMode(CalendarPickerView.SelectionMode.MULTIPLE)
    }

    /**
     * Observe all data
     */
    private fun observeLiveData() {
        viewModel.selectedMasterLV.observe(viewLifecycleOwner, Observer {
            it?.let {
                binding.master = it
                initCalendar()
            }
        })

        // The calendar is initialised again for the current range before each working date is
        // marked.
        viewModel.masterWorkingDates.observe(viewLifecycleOwner, Observer { workingDates ->
            workingDates?.let {
                initCalendar()
                workingDates.forEach { date ->
                    binding.calendar.selectDate(date)
                }
            }
        })

        // A single date chosen by the view model is added to the marked dates.
        viewModel.dateForSelectLV.observe(viewLifecycleOwner, Observer { date ->
            date?.let {
                binding.calendar.selectDate(date)
            }
        })

        viewModel.errorLV.observe(viewLifecycleOwner, Observer { errorResponse ->
            errorResponse?.let {
                Toast.error(requireContext(), errorResponse.message)
            }
        })
    }

    /**
     * Refresh current page
     */
    fun updatePage() {
        // The new month reaches the screen through the observers, not through a return value.
        viewModel.initNewMonth()
    }
}
