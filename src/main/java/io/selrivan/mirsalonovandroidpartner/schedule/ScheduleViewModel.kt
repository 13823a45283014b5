/*
 * Holds the state of one master's monthly work schedule for the screen and exposes it as LiveData.
 * The init coroutine sets the month window, loads the master list on the IO dispatcher, picks a
 * selected master and then loads that master's working dates for the month. Month navigation and
 * master changes all call initDates first, because initNewMonth reads the calendar fields it sets.
 * selectDate sends an add or remove request for a day, stores the returned record locally and
 * reports either the date or the error.
 */
package io.selrivan.mirsalonovandroidpartner.schedule

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import io.selrivan.SessionManager
import io.selrivan.database_handler.DatabaseHandler
import io.selrivan.model.Config
import io.selrivan.model.ErrorResponse
import io.selrivan.model.Master
import io.selrivan.model.MasterSchedule
import io.selrivan.model.ResponseStatus
import io.selrivan.utils.DateUtil
import io.selrivan.utils.RequestManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Calendar
import java.util.Date

class ScheduleViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Built from the database handler and request manager; all list, schedule and send calls below
     * go through it.
     */
    val repository: ScheduleRepository = ScheduleRepository(
        DatabaseHandler.getInstance(application),
        RequestManager(application)
    )
    private val _mastersLV = MutableLiveData<List<Master>>()
    val mastersLV: LiveData<List<Master>>
        get() = _mastersLV
    private val _selectedMasterLV = MutableLiveData<Master>()
    val selectedMasterLV: LiveData<Master>
        get() = _selectedMasterLV
    private val _masterWorkingDates = MutableLiveData<List<Date>>()
    val masterWorkingDates: LiveData<List<Date>>
        get() = _masterWorkingDates

    private val _dateForSelectLV = MutableLiveData<Date>()
    val dateForSelectLV: LiveData<Date>
        get() = _dateForSelectLV

    private val _loadingLV = MutableLiveData<Boolean>()
    val loadingLV: LiveData<Boolean>
        get() = _loadingLV
    private val _errorLV = MutableLiveData<ErrorResponse>()
    val errorLV: LiveData<ErrorResponse>
        get() = _errorLV


    /**
     * These lateinit calendars are first assigned by initDates inside the init coroutine, so
     * reading them before that throws UninitializedPropertyAccessException.
     */
    lateinit var mCurrentDate: Calendar
    lateinit var mPrevDate: Calendar
    lateinit var mNextDate: Calendar
    lateinit var mSelectedDate: Calendar


    /**
     * The order matters: dates must be set and a master selected before initNewMonth reads
     * selectedMasterLV.value and mCurrentDate.
     */
    init {
        viewModelScope.launch {
            _loadingLV.value = true
            initDates(DateUtil.getCalendarInstance())
            getMasterList()
            initNewMonth()
            _loadingLV.value = false
        }


    }


    fun setPrevMonth() {
        initDates(mPrevDate)
        initNewMonth()

    }

    fun setNextMonth() {
        initDates(mNextDate)
        initNewMonth()

    }

    private fun initDates(calendar: Calendar) {

        mCurrentDate = calendar
        // The passed calendar itself is changed, not copied. In setPrevMonth the old mPrevDate
        // instance becomes the new mCurrentDate. A calendar on 17 March gives current 1 March,
        // previous 1 February and next 1 April.
        mCurrentDate.set(Calendar.DAY_OF_MONTH, 1)
        // Cloning keeps the previous and next months from sharing one instance with mCurrentDate,
        // which the add calls would otherwise shift.
        mPrevDate = mCurrentDate.clone() as Calendar
        mPrevDate.add(Calendar.MONTH, -1)
        mNextDate = mCurrentDate.clone() as Calendar
        mNextDate.add(Calendar.MONTH, 1)
    }

    fun initNewMonth() {
        // The range runs from the first day of this month to the first day of the next month,
        // which bounds exactly one month. With no master selected (none stored, or a master user
        // not among them) there are no working dates to load.
        getMasterWorkingDates(
            selectedMasterLV.value ?: return,
            DateUtil.getDayMillis(mCurrentDate),
            DateUtil.getDayMillis(mNextDate)
        )
        // This stores the same instance as mCurrentDate. The early return above skips it when no
        // master is selected.
        mSelectedDate = mCurrentDate
    }


    private suspend fun getMasterList() {

        // The query runs on IO, and the result is set back on the coroutine's own dispatcher so
        // that setting .value is valid.
        val masterList = withContext(Dispatchers.IO) { repository.findMasterList() }
        _mastersLV.value = masterList
        findCurrentMaster(masterList)

    }

    // A master user gets their own entry selected; anyone else gets the first master.
    private fun findCurrentMaster(masterList: List<Master>) {
        // For a non-master user, the loop only takes the first element. An empty list, or a master
        // id that is not found, leaves the selection unchanged.
        for (master in masterList) {
            if (SessionManager.isUserMaster()) {
                if (master.id == Config.MASTER_ID) {
                    _selectedMasterLV.value = master
                    return
                }
            } else {
                _selectedMasterLV.value = master
                break
            }
        }


    }


    private fun getMasterWorkingDates(
        master: Master,
        lowerBound: Long,
        upperBound: Long
    ) {
        // Each call launches its own coroutine, and its result replaces the whole working-date
        // list.
        viewModelScope.launch {
            _masterWorkingDates.value =
                withContext(Dispatchers.IO) { repository.findMasterWorkingDates(
                    master, lowerBound, upperBound) }

        }

    }

    fun setSelectedMaster(master: Master) {
        // Changing master always resets the view to the current month before the dates are loaded.
        initDates(DateUtil.getCalendarInstance())
        _selectedMasterLV.value = master
        initNewMonth()
    }

    fun selectDate(date: Date) {
        // Without a selected master there is no schedule to change.
        if (selectedMasterLV.value == null) return
        viewModelScope.launch {
            _loadingLV.value = true
            val wasDateSelected = wasDateSelected(date)

            // Selecting an already selected date sends it as deleted.
            val masterSchedule =
                MasterSchedule().apply {
                    master = selectedMasterLV.value!!
                    isDeleted = wasDateSelected
                    this.date = date

                }

            val response = repository.sendMasterSchedule(masterSchedule)
            if (response.status != ResponseStatus.Success) {
                // On failure, the payload is treated as an ErrorResponse. On success, it is a
                // MasterSchedule that is saved locally on IO, and the date is then published.
                _errorLV.value = response.value as ErrorResponse
            } else {
                withContext(Dispatchers.IO) { repository.saveMasterSchedule(response.value as MasterSchedule) }
                _dateForSelectLV.value = date
            }
            _loadingLV.value = false

        }

    }


    private suspend fun wasDateSelected(date: Date): Boolean {


        val masterSchedule =
            repository.findByMasterIdAndDate(selectedMasterLV.value!!.id, date)
        // Having no stored record means the day is not selected. A stored record counts as
        // selected unless it is marked deleted, so a deleted record is sent again with isDeleted
        // false.
        return if (masterSchedule == null)
            false
        else
            !masterSchedule.isDeleted

    }


    /**
     * modelClass is ignored, and every call to create returns a new ScheduleViewModel for the
     * given application.
     */
    class Factory(private val application: Application) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return ScheduleViewModel(application) as T
        }

    }

}
