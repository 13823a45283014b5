/*
 * Shows a form for creating, editing or deleting a master's rest time and sends the result to the
 * server. The arguments from newInstance go through a factory into RestTimeViewModel. The spinner
 * and the two time pickers write their choices back into that view model. The view model's create
 * and delete flags trigger sendToServer, which checks the local database for a clash, then posts,
 * puts or deletes the record. On success it stores the returned record and notifies the host
 * activity, which must implement SuccessCallback.
 */
package io.selrivan.mirsalonovandroidpartner.journal.rest_time

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.selrivan.database_handler.DatabaseHandler
import io.selrivan.libs.Alert
import io.selrivan.libs.CustomTimePickerDialog
import io.selrivan.libs.TimePickerCallbacks
import io.selrivan.mirsalonovandroidpartner.R
import io.selrivan.mirsalonovandroidpartner.databinding.ActivityRestTimeBinding
import io.selrivan.mirsalonovandroidpartner.journal.SuccessCallback
import io.selrivan.mirsalonovandroidpartner.journal.reservation.viewModels.ApiStatus
import io.selrivan.model.Config
import io.selrivan.model.MasterRestTime
import io.selrivan.utils.Const
import io.selrivan.utils.RequestManager
import java.util.Calendar
import org.json.JSONException
import org.json.JSONObject

/**
 * Key for the rest time id, shared by newInstance and onCreateView; -1 is read back when it is
 * absent.
 */
const val REST_TIME_ID = "rest_time_id"

class RestTimeFragment : Fragment() {

    /**
     * Assigned in onCreateView, so pickTime and sendToServer can only run after the view has been
     * created.
     */
    lateinit var viewModel: RestTimeViewModel
    /**
     * Set in onAttach by casting the host activity; a host that does not implement SuccessCallback
     * fails there with a cast error.
     */
    private lateinit var successCallback: SuccessCallback
    /**
     * Created on first use through activity!!, so the first access must happen while the fragment
     * is attached.
     */
    private val mDatabaseHandler: DatabaseHandler by lazy {
        DatabaseHandler.getInstance(
            activity!!
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = ActivityRestTimeBinding.inflate(inflater)

        // arguments!! throws if the fragment was not built with arguments; each missing key falls
        // back to -1.
        val masterId = arguments!!.getInt("master_id", -1)
        val clickedTime = arguments!!.getLong("clicked_time", -1)
        val restTimeId = arguments!!.getInt(REST_TIME_ID, -1)
        val viewModelFactory =
            RestTimeViewModelFactory(activity!!.application, masterId, clickedTime, restTimeId)
        // The view model is scoped to this fragment, and the factory passes it the three argument
        // values.
        viewModel =
            ViewModelProviders.of(this@RestTimeFragment, viewModelFactory).get(RestTimeViewModel::class.java)

        binding.viewModel = viewModel

        binding.masterNameSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The spinner position is handed to the view model, which resolves the selected
                // master.
                viewModel.selectMasterByPosition(position)

            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }

        binding.startTimeTextView.setOnClickListener { pickTime(true) }
        binding.endTimeTextView.setOnClickListener { pickTime(false) }

        viewModel.createRestTime.observe(this, Observer {
            // The flag is reset before any work, so the event is handled once; the false value it
            // sets re-enters this observer and returns here.
            if (!it) return@Observer
            viewModel.setCreateRestTime(false)

            val restTime = viewModel.masterRestTime.value ?: return@Observer

            // A master picked in the spinner overrides the id the record already carries.
            restTime.masterId = viewModel.master.value?.id ?: restTime.masterId
            // An id of zero or less marks a record not yet on the server, so the add URL is used;
            // otherwise the edit URL is used.
            if (restTime.id <= 0) {
                val schedule = mDatabaseHandler.masterScheduleDbh.findByMasterIdAndDate(restTime.masterId, restTime.date)
                // The schedule for this master and date comes from the local database, and -1 is
                // stored when none is found.
                restTime.scheduleId = schedule?.id ?: -1
                FirebaseCrashlytics.getInstance().log("masterSchedule is null userId=" + Config.MASTER_ID + " firmId=" + Config.CURR_SALON_ID)
                    sendToServer(Const.URL_ADD_MASTER_REST_TIME, restTime)
            } else {
                sendToServer(Const.URL_EDIT_MASTER_REST_TIME, restTime)
            }
        })

        viewModel.deleteRestTime.observe(this, Observer {
            if (!it) return@Observer
            viewModel.deleteRestTime(false)

            val restTime = viewModel.masterRestTime.value ?: return@Observer

            // Deletion goes through the edit URL with isDeleted set. sendToServer then skips the
            // clash check and chooses DELETE when the id is positive.
            restTime.isDeleted = true
            sendToServer(Const.URL_EDIT_MASTER_REST_TIME, restTime)
        })

        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity is cast here so the activity can be told when a request succeeds.
        successCallback = activity as SuccessCallback
    }

    private fun pickTime(isStartTime: Boolean) {
        // If the view model has no time yet, the picker is not shown. The calendar read here is
        // changed in the callback and then passed to the setter.
        val calendar = (if (isStartTime) {
            viewModel.startTime.value
        } else {
            viewModel.endTime.value
        }) ?: return


        val dialog = CustomTimePickerDialog()
        dialog.currentHour = calendar[Calendar.HOUR_OF_DAY]
        dialog.currentMinute = calendar[Calendar.MINUTE]

        if (!isStartTime) {
            // The end picker cannot go below the current start time. For example, a start of 14:30
            // gives a minimum of 14:30. Without a start time it falls back to 1:00, and its upper
            // hour is 24 instead of 23.
            dialog.minHour = viewModel.startTime.value?.get(Calendar.HOUR_OF_DAY) ?: 1
            dialog.minMinute = viewModel.startTime.value?.get(Calendar.MINUTE) ?: 0
            dialog.maxHour = 24
        }else{
            dialog.maxHour = 23
        }

        dialog.callback = object : TimePickerCallbacks {
            override fun onOkButtonClicked(hour: Int, minute: Int) {
                calendar[Calendar.HOUR_OF_DAY] = hour
                calendar[Calendar.MINUTE] = minute
                if (isStartTime) {
                    viewModel.setStartTime(calendar)
                } else {
                    viewModel.setEndTime(calendar)
                }
            }
        }

        dialog.show(activity!!.supportFragmentManager, "customTimePicker")

    }

    /**
     * Clears the seconds, checks the local database for a clash, then sends the record and updates
     * the view model's status. Control returns before any request when a clash is found.
     */
    private fun sendToServer(urlString: String, restTime: MasterRestTime, isDeleted: Boolean = false) {
        // Seconds and milliseconds are dropped before the busy check and the request
        restTime.apply {
            startTime[Calendar.SECOND] = 0
            startTime[Calendar.MILLISECOND] = 0
            endTime[Calendar.SECOND] = 0
            endTime[Calendar.MILLISECOND] = 0
        }

        // The record's own id is passed so an edited rest time is not counted as clashing with
        // itself. A rest time being deleted frees its interval, so it is not checked.
        if (!restTime.isDeleted && mDatabaseHandler.restTimeDbh.isMasterBusy(restTime.masterId, -1, restTime.id, restTime.startTime.timeInMillis, restTime.endTime.timeInMillis)) {
            // On a clash only an alert is shown, and the status is left unchanged.
            Alert.showDialogWithCloseButton(
                activity!!,
                getString(R.string.error_reservation_in_interval),true)

            return

        }

        val manager = RequestManager(activity!!)
        val requestBody = JSONObject()
        try {
            requestBody.put("masterRestTime", restTime.jsonObject)
        } catch (e: JSONException) {
            // A failure to build the body is only printed, and the request is still sent.
            e.printStackTrace()
        }

        // The status is set to LOADING before the listener is attached and the request sent; the
        // callbacks later move it to DONE or ERROR.
        viewModel.setRestTimeStatus(ApiStatus.LOADING)
        manager.setOnStatusListener(object : RequestManager.OnStatusListener {
            override fun onSuccess(jsonData: String) {
                try {
                    val data = JSONObject(jsonData).getJSONObject("data")

                    // The record returned by the server shadows the parameter and is written
                    // locally through create.
                    val restTime = MasterRestTime(data)
                    mDatabaseHandler.restTimeDbh.create(restTime)

                    successCallback.onSuccess()
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                // DONE is set even when parsing the response failed.
                viewModel.setRestTimeStatus(ApiStatus.DONE)
            }

            override fun onFailure(code: Int, error: String) {
                viewModel.setRestTimeStatus(ApiStatus.ERROR)
                Alert.showDialogWithPositiveButton(activity!!, error)
            }
        })

        // New records are posted to the URL as given. Otherwise the id is formatted into the URL,
        // so for id 42 the request goes to that URL with 42 filled in, sent as DELETE for a
        // deleted record and as PUT for an edit.
        if (restTime.id <= 0) {
            manager.post(urlString, requestBody)
        } else if (restTime.isDeleted) {
            manager.delete(String.format(urlString, restTime.id), requestBody)
        } else {
            manager.put(String.format(urlString, restTime.id), requestBody)
        }
    }

    companion object {
        /**
         * Stores the ids and the clicked time under the keys that onCreateView reads back.
         */
        fun newInstance(masterID: Int, restTimeID: Int, clickedTime: Long): RestTimeFragment {
            return RestTimeFragment().apply {
                val bundle = Bundle()
                bundle.putInt("master_id", masterID)
                bundle.putInt(REST_TIME_ID, restTimeID)
                bundle.putLong("clicked_time", clickedTime)
                arguments = bundle
            }
        }
    }
}
