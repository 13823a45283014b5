/*
 * Edits one reservation on a page backed by ReservationViewModel, and also holds top-level helpers
 * that the reservation pages share: the groupClients binding adapter, callClient and the argument
 * keys. onCreateView turns the arguments into a view model through its factory, wires the lists,
 * spinners, text fields and pickers to view model setters, and passes the master and the discount
 * on to SharedViewModel for the services sheet. The view model reports back through one-shot
 * LiveData values that observeEvents resets before acting on them, and success reaches the host
 * through ReservationPageCallbacks. Contact picks and the call permission come back through
 * onActivityResult and onRequestPermissionsResult, which fill the fields or raise callToPhone
 * again.
 */
package io.selrivan.mirsalonovandroidpartner.journal.reservation.fragments

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.text.Editable
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.SimpleItemAnimator
import es.dmoral.toasty.Toasty
import io.selrivan.adapters.GroupClientListAdapter
import io.selrivan.database_handler.DatabaseHandler
import io.selrivan.libs.Alert
import io.selrivan.libs.CDatePickerDialog
import io.selrivan.libs.CTextWatcher
import io.selrivan.libs.CTimePickerDialog
import io.selrivan.libs.CustomTimePickerDialog
import io.selrivan.libs.TimePickerCallbacks
import io.selrivan.mirsalonovandroidpartner.R
import io.selrivan.mirsalonovandroidpartner.databinding.ActivityReservationBinding
import io.selrivan.mirsalonovandroidpartner.journal.ExpandableServicesAdapter
import io.selrivan.mirsalonovandroidpartner.journal.ReservationPageCallbacks
import io.selrivan.mirsalonovandroidpartner.journal.reservation.sendMessageToWhatsApp
import io.selrivan.mirsalonovandroidpartner.journal.reservation.viewModelFactories.ReservationViewModelFactory
import io.selrivan.mirsalonovandroidpartner.journal.reservation.viewModels.ReservationViewModel
import io.selrivan.mirsalonovandroidpartner.journal.selectServices.SharedViewModel
import io.selrivan.model.Config
import io.selrivan.model.ReservationClient
import io.selrivan.utils.Const
import io.selrivan.utils.Toast
import io.selrivan.utils.Util
import java.util.Calendar

const val RESERVATION_ID = "reservation_id"
/**
 * The same value as JournalFragment's REQUEST_CODE.
 */
const val RESERVATION_ACTIVITY_REQUEST_CODE = 468
/**
 * MASTER_ID and CLICKED_TIME are the same strings JournalFragment uses directly for its rest-time
 * intent.
 */
const val MASTER_ID = "master_id"
const val CLICKED_TIME = "clicked_time"

@BindingAdapter("groupClients")
fun TextView.setGroupClients(groupClients: List<ReservationClient>?) {
    // With null or no clients the text is left as it was, not cleared.
    if (groupClients.isNullOrEmpty()) return

    val buffer = StringBuilder()

    // Every line after the first starts with a newline, so there is no trailing newline; two
    // clients give "name1 phone1\nname2 phone2".
    for ((counter, reservationClient) in groupClients.withIndex()) {
        if (counter == 0) {
            buffer.append("${reservationClient.clientName} ${Util.getFormattedPhone(reservationClient.clientPhone)}")
        } else {
            buffer.append("\n${reservationClient.clientName} ${Util.getFormattedPhone(reservationClient.clientPhone)}")
        }
    }

    text = buffer.toString()
}

/**
 * Opens the dialer with the client's number; the reservation pages call it for their call button.
 */
fun Fragment.callClient(phoneNumber: String) {
    // Counts the characters of the string as given, formatting included; anything shorter than 11
    // counts as no number at all.
    if (phoneNumber.length < 11) {
        Toast.error(activity!!, getString(R.string.phone_not_entered))
    } else {
        // Without the permission it asks for it and stops; the answer arrives in the fragment's
        // onRequestPermissionsResult with Const.REQUEST_PHONE_CALL, and ReservationFragment then
        // raises callToPhone so this runs again.
        if (ContextCompat.checkSelfPermission(activity!!, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted
            requestPermissions(arrayOf(Manifest.permission.CALL_PHONE), Const.REQUEST_PHONE_CALL)
        } else {
            try {
                // ACTION_DIAL opens the dialer with the number filled in; the user places the
                // call.
                val intentPhoneCall = Intent(Intent.ACTION_DIAL)
                intentPhoneCall.data = Uri.parse("tel:$phoneNumber")
                startActivity(intentPhoneCall)
            } catch (e: ActivityNotFoundException) {
                Toast.error(activity!!, getString(R.string.phone_call_impossible))
            }

        }
    }
}

/**
 * The reservation editor page. The layout binds most of the screen to ReservationViewModel; this
 * fragment joins the rest: the lists, spinners, text watchers, pickers, the services sheet (through
 * SharedViewModel and the host's ReservationPageCallbacks) and the view model's one-shot events.
 */
class ReservationFragment : Fragment() {
    companion object {
        private const val IS_DELETED = "isDeleted"
        /**
         * Checked in onActivityResult to tell the contact pick apart from other results.
         */
        private const val PICK_CONTACT_REQUEST = 2

        /**
         * -1 for an id or the time means "not given": a new reservation, no preset master, now.
         */
        fun newInstance(masterId: Int, reservationId: Int, clickedTime: Long, isDeleted: Boolean) =
            ReservationFragment().apply {
                // Read back in onCreateView with the same defaults, -1 and false.
                arguments = Bundle().apply {
                    putInt(MASTER_ID, masterId)
                    putInt(RESERVATION_ID, reservationId)
                    putLong(CLICKED_TIME, clickedTime)
                    putBoolean(IS_DELETED, isDeleted)
                }
            }
    }

    private lateinit var binding: ActivityReservationBinding
    private lateinit var viewModel: ReservationViewModel
    private lateinit var sharedViewModel: SharedViewModel
    private lateinit var reservationCallbacks: ReservationPageCallbacks
    /**
     * Lazy, so activity!! is evaluated only on first use, while the fragment is attached.
     */
    private val mDatabaseHandler by lazy { DatabaseHandler.getInstance(activity!!) }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement ReservationPageCallbacks; JournalEventContainerActivity does.
        reservationCallbacks = activity as ReservationPageCallbacks
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent; the fragment system attaches the returned root.
        binding = ActivityReservationBinding.inflate(inflater)
        // Missing arguments make the !! throw; missing keys fall back to the "not given" values.
        val masterId = arguments!!.getInt(MASTER_ID, -1)
        val reservationId = arguments!!.getInt(RESERVATION_ID, -1)
        val clickedTime = arguments!!.getLong(CLICKED_TIME, -1)
        val isDeleted = arguments!!.getBoolean(IS_DELETED, false)

        // The factory is used only when this fragment has no ReservationViewModel yet, so the
        // arguments seed a new instance, and a recreated view keeps the existing one with its
        // edits.
        val factory = ReservationViewModelFactory(activity!!.application, masterId, reservationId, clickedTime)
        viewModel = ViewModelProviders.of(this, factory).get(ReservationViewModel::class.java)
        // Activity scope: the services sheet of the host reads and writes the same instance.
        sharedViewModel = ViewModelProviders.of(activity!!).get(SharedViewModel::class.java)

        binding.viewModel = viewModel
        // isDeleted goes only to the layout; the view model does not receive it.
        binding.isDeleted = isDeleted

        initServiceList(binding)
        initGroupClients(binding)
        initSpinners(binding)
        initClientFields(binding)
        initPickers(binding)
        // The host opens the services sheet and then calls setSelectedServices on this fragment.
        binding.addReservationButton.setOnClickListener { reservationCallbacks.openServiceListFragment() }

        // The services sheet lists the chosen master's services with the client's discount.
        viewModel.master.observe(viewLifecycleOwner, Observer {
            // No master is passed on as -1.
            sharedViewModel.setMasterId(it?.id ?: -1)
        })
        viewModel.clientDiscount.observe(viewLifecycleOwner, Observer {
            sharedViewModel.setClientDiscount(it ?: 0)
        })

        observeEvents()

        // Lets the layout's LiveData expressions update while this fragment is active.
        binding.lifecycleOwner = this
        return binding.root
    }

    /**
     * Called by the host when the services sheet opens: the sheet hides the services already
     * chosen.
     */
    fun setSelectedServices() {
        // Only the Service objects are passed on; with no list yet the sheet gets an empty one.
        sharedViewModel.setSelectedServices(viewModel.serviceList.value?.map { it.service } ?: listOf())
    }

    /**
     * Called by the host when the services sheet closes: what it left selected is added to the
     * reservation (the list the sheet was opened with changes nothing).
     */
    fun setServiceList() {
        viewModel.setServiceList(sharedViewModel.selectedService.value)
    }

    fun setBottomSheetState(state: Int) {
        sharedViewModel.setBottomSheetState(state)
    }

    private fun initServiceList(binding: ActivityReservationBinding) {
        // A row's remove click goes to the view model, whose serviceList observer below submits
        // the new list.
        val adapter = ExpandableServicesAdapter(ExpandableServicesAdapter.OnClickListener { item ->
            viewModel.removeService(item)
        })
        binding.reservationRecycler.adapter = adapter
        // The list scrolls with the page.
        binding.reservationRecycler.isNestedScrollingEnabled = false
        (binding.reservationRecycler.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        viewModel.serviceList.observe(viewLifecycleOwner, Observer {
            adapter.submitList(it)
        })
        // The client discount changes the listed services in place, so the rows are redrawn.
        viewModel.notifyDataSetChanged.observe(viewLifecycleOwner, Observer {
            // False values are ignored; only true redraws every row.
            if (it) adapter.notifyDataSetChanged()
        })
    }

    private fun initGroupClients(binding: ActivityReservationBinding) {
        // A tap on a group client's row opens the call sheet for that client.
        val adapter = GroupClientListAdapter(activity!!, object : GroupClientListAdapter.ClickListener {
            override fun onClientSelected(client: ReservationClient) {
                showClientCallDialog(client)
            }
        })
        binding.groupClientsList.adapter = adapter
        binding.groupClientsList.isNestedScrollingEnabled = false
        viewModel.groupClients.observe(viewLifecycleOwner, Observer {
            adapter.submitList(it)
        })
    }

    /**
     * A group client's row offers a call or a WhatsApp message to that client.
     */
    private fun showClientCallDialog(client: ReservationClient) {
        // Without a start time there is nothing to show, so the tap does nothing.
        val startTime = viewModel.startTime.value ?: return
        ClientCallBottomSheetDialog.newInstance(
            client.clientName ?: "",
            client.clientPhone ?: "",
            startTime,
            Config.CURR_SALON_ID
        ).show(childFragmentManager, ClientCallBottomSheetDialog.TAG)
    }

    private fun initSpinners(binding: ActivityReservationBinding) {
        // A Spinner also reports its initial selection once it is laid out, so each select method
        // also receives the starting position, not only user choices.
        binding.masterNameSpinner.onItemSelectedListener = onItemSelected { viewModel.selectMasterByPosition(it) }
        binding.reservationSourcesSpinner.onItemSelectedListener = onItemSelected { viewModel.selectReservationSourceByPosition(it) }
        binding.paymentTypeSpinner.onItemSelectedListener = onItemSelected { viewModel.selectPaymentTypeByPosition(it) }
    }

    private fun onItemSelected(select: (Int) -> Unit) = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            select(position)
        }

        // Nothing selected leaves the view model's choice as it was.
        override fun onNothingSelected(parent: AdapterView<*>?) {
        }
    }

    private fun initClientFields(binding: ActivityReservationBinding) {
        binding.nameEditText.addTextChangedListener(object : CTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                // Runs after every change to the field; a null Editable is sent as an empty name.
                viewModel.setClientName(s?.toString() ?: "")
            }
        })
        // The field's own PhoneTextWatcher runs first, so the view model gets the masked text.
        binding.phoneEditText.addTextChangedListener(object : CTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                viewModel.setPhoneNumber(s?.toString() ?: "")
            }
        })
    }

    private fun initPickers(binding: ActivityReservationBinding) {
        binding.dateTextView.setOnClickListener { pickDate() }
        binding.timeTextView.setOnClickListener { pickTime() }
        binding.durationSpinner.setOnClickListener { pickDuration() }
    }

    /**
     * A new day keeps the chosen time of day.
     */
    private fun pickDate() {
        val startTime = viewModel.startTime.value ?: return
        // The picker opens on the current start; it is cloned below because changing the Calendar
        // held by the LiveData in place would skip setStartTime.
        val dialog = CDatePickerDialog.newInstance(startTime.timeInMillis)
        dialog.setOnDateSetListener { date ->
            val calendar = startTime.clone() as Calendar
            // Example: start on the 5th at 14:30, pick the 9th, and the new start is the 9th at
            // 14:30.
            calendar.set(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH))
            viewModel.setStartTime(calendar)
        }
        dialog.show(childFragmentManager, "datePicker")
    }

    private fun pickTime() {
        val startTime = viewModel.startTime.value ?: return
        // The last argument asks for a 24-hour picker; the clone keeps the date, and only the hour
        // and minute are replaced.
        CTimePickerDialog(activity!!, { _, hourOfDay, minute ->
            val calendar = startTime.clone() as Calendar
            calendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
            calendar.set(Calendar.MINUTE, minute)
            viewModel.setStartTime(calendar)
        }, startTime.get(Calendar.HOUR_OF_DAY), startTime.get(Calendar.MINUTE), true).show()
    }

    /**
     * Hours 0 to 12 and minutes in steps of 5, shown as "1ч 30мин".
     */
    private fun pickDuration() {
        val duration = viewModel.selectedDuration.value
        val dialog = CustomTimePickerDialog()
        // Without a duration the picker starts at 0 hours 0 minutes.
        dialog.currentHour = duration?.hour ?: 0
        dialog.currentMinute = duration?.minute ?: 0
        dialog.minHour = 0
        dialog.maxHour = 12
        dialog.minuteSteps = 5
        dialog.hideDots = true
        dialog.hourSuffix = "ч"
        dialog.minSuffix = "мин"
        dialog.callback = object : TimePickerCallbacks {
            override fun onOkButtonClicked(hour: Int, minute: Int) {
                // Only OK applies the duration; closing the dialog any other way changes nothing.
                viewModel.setDuration(hour, minute)
            }
        }
        dialog.show(childFragmentManager, "durationPicker")
    }

    private fun observeEvents() {
        // Each observer below resets its value before acting, so a value delivered again, such as
        // when the view is recreated, does not repeat the action.
        viewModel.closeReservationActivity.observe(viewLifecycleOwner, Observer {
            if (it) {
                viewModel.setCloseReservationActivity(false)
                reservationCallbacks.onSuccess()
            }
        })

        // Saving a reservation of any status but NOT_SERVED: it goes to the server only when the
        // master works that day.
        viewModel.showMasterDoesNotWorkDialog.observe(viewLifecycleOwner, Observer {
            // False values are the resets themselves and are ignored.
            if (!it) return@Observer
            viewModel.showMasterNotWorkDialog(false)
            val master = viewModel.master.value
            val startTime = viewModel.startTime.value
            // A missing master or start time is treated like a day off: the error is shown and
            // nothing is saved.
            if (master == null || startTime == null ||
                !mDatabaseHandler.masterScheduleDbh.doesMasterWork(master, startTime.time)) {
                Alert.showDialogWithCloseButton(activity!!, getString(R.string.error_master_does_not_work), true)
            } else {
                viewModel.persist()
            }
        })

        // A not-served reservation is saved with the client's reason.
        viewModel.showRejectionReasonDialog.observe(viewLifecycleOwner, Observer {
            if (!it) return@Observer
            viewModel.showRejectionReason(false)
            askReason(R.string.reason_not_served, R.string.save) { reason ->
                viewModel.mReservation.value?.reservationClients?.firstOrNull()?.rejectionReason = reason
                viewModel.persist()
            }
        })

        viewModel.showRemovalReasonDialog.observe(viewLifecycleOwner, Observer {
            if (!it) return@Observer
            viewModel.showRemovalReasonDialog(false)
            // The reason goes to removeReservation as it is, empty or not.
            askReason(R.string.reason_for_deleting, R.string.delete) { reason ->
                viewModel.removeReservation(reason)
            }
        })

        viewModel.showDialogWithPositiveBtn.observe(viewLifecycleOwner, Observer {
            // Null is the reset value and is ignored.
            if (it != null) {
                viewModel.showDialogWithPositiveBtn(null)
                Alert.showDialogWithPositiveButton(activity!!, it)
            }
        })

        viewModel.openAndPickContact.observe(viewLifecycleOwner, Observer {
            if (it) {
                viewModel.pickContact(false)
                pickContact()
            }
        })

        // Reset before WhatsApp opens, so a re-delivered value does not send again.
        viewModel.whatsappUrl.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                viewModel.generateWhatsappUrl(false)
                sendMessageToWhatsApp(activity!!, it)
            }
        })

        viewModel.callToPhone.observe(viewLifecycleOwner, Observer {
            if (it) {
                viewModel.callToPhone(false)
                // A missing phone becomes an empty string, which callClient refuses as no number.
                callClient(viewModel.clientPhone.value ?: "")
            }
        })
    }

    /**
     * Asks for a reason; it may be left empty. Not cancelable, so it closes only by its buttons.
     */
    private fun askReason(title: Int, positiveText: Int, onReason: (String) -> Unit) {
        val input = EditText(activity!!)
        // Plain text with the first letter of each sentence capitalised.
        input.inputType = InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_CLASS_TEXT
        input.setHint(R.string.reason)
        AlertDialog.Builder(activity!!)
            .setTitle(title)
            .setView(input)
            .setCancelable(false)
            .setPositiveButton(positiveText) { _, _ -> onReason(input.text.toString()) }
            .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.cancel() }
            .show()
    }

    private fun pickContact() {
        // Picking from the phone-number table gives a row that has both DISPLAY_NAME and NUMBER
        // columns.
        val intent = Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI)
        try {
            startActivityForResult(intent, PICK_CONTACT_REQUEST)
        } catch (e: ActivityNotFoundException) {
            Toast.error(activity!!, getString(R.string.contacts_unavailable))
        }
    }

    /**
     * The picked contact's name and number go into the fields, whose watchers hand them on.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request or a cancelled pick is already handed to super and ends here.
        if (requestCode != PICK_CONTACT_REQUEST || resultCode != Activity.RESULT_OK) return
        val uri = data?.data ?: return
        val projection = arrayOf(
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER
        )
        // A null cursor ends silently; use closes the cursor; indexes 0 and 1 follow the order of
        // the projection.
        activity!!.contentResolver.query(uri, projection, null, null, null)?.use { cursor ->
            if (!cursor.moveToFirst()) return
            val name = cursor.getString(0)
            val number = cursor.getString(1)
            // setText fires the fields' watchers, which pass the values on to the view model; a
            // null or empty value keeps the field's current text.
            if (!name.isNullOrEmpty()) binding.nameEditText.setText(name)
            // The number is formatted before it goes in, so the field matches what typing would
            // produce.
            if (!number.isNullOrEmpty()) binding.phoneEditText.setText(Util.getFormattedPhone(number))
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            Const.REQUEST_PHONE_CALL -> {
                // grantResults can be empty when the request is interrupted, which is treated as a
                // denial; a grant raises callToPhone, whose observer calls callClient again, now
                // with the permission.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    viewModel.callToPhone(true)
                } else {
                    Toasty.warning(activity!!, getString(R.string.permission_denied)).show()
                }
            }
        }
    }
}
