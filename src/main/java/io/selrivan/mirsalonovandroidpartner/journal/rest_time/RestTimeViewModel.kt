/*
 * Holds the state of a screen that creates or edits one master's rest period, exposed as read-only
 * LiveData. The constructor loads every master, then either loads the record by restTimeId or
 * builds a new one from the lazily created master and time values. The time setters keep the
 * LiveData and the record's fields in step. Three flags carry create, status and delete events to
 * observers.
 */
package io.selrivan.mirsalonovandroidpartner.journal.rest_time

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.selrivan.database_handler.DatabaseHandler
import io.selrivan.mirsalonovandroidpartner.journal.reservation.viewModels.ApiStatus
import io.selrivan.model.Master
import io.selrivan.model.MasterRestTime
import io.selrivan.utils.DateUtil
import java.util.Calendar

class RestTimeViewModel(
    app: Application,
    masterId: Int,
    clickedTime: Long,
    restTimeId: Int
) : AndroidViewModel(app) {

    internal val mDatabaseHandler by lazy { DatabaseHandler.getInstance(app) }

    private val _masterList = MutableLiveData<List<Master>>()

    /**
     * Lazy, so its value depends on what _masterRestTime holds when it is first read. For a new
     * record that read happens inside setupRestTime while _masterRestTime is still empty, so the
     * fallback lookup uses -1.
     */
    private val _master: MutableLiveData<Master> by lazy {
        MutableLiveData<Master>().apply {
            value = if (masterId > -1) mDatabaseHandler.masterDbh.findById(masterId)
            else mDatabaseHandler.masterDbh.findById(masterRestTime.value?.masterId ?: -1)
        }
    }

    /**
     * A positive clicked time wins. Otherwise the start is copied from the loaded record into a
     * fresh Calendar, or set to 0 millis if no record is held yet.
     */
    internal val _startTime: MutableLiveData<Calendar> by lazy {
        MutableLiveData<Calendar>().apply {
            value = DateUtil.getCalendarInstance()
            if (clickedTime > 0) value?.timeInMillis = clickedTime
            else value?.timeInMillis = _masterRestTime.value?.startTime?.timeInMillis ?: 0
        }
    }

    private val _endTime: MutableLiveData<Calendar> by lazy {
        MutableLiveData<Calendar>().apply {
            // Example: a click at 10:00 gives an end of 11:00; when editing, the record's own end
            // Calendar is used.
            value = if (clickedTime > 0) {
                // a new rest time lasts one hour by default
                (startTime.value?.clone() as Calendar)
                    .apply { add(Calendar.MINUTE, 60) }
            } else _masterRestTime.value?.endTime
        }
    }

    internal val _masterRestTime = MutableLiveData<MasterRestTime>()

    private val _createRestTime = MutableLiveData<Boolean>()

    private val _sendRestTimeStatus = MutableLiveData<ApiStatus>()

    private val _deleteRestTime = MutableLiveData<Boolean>()

    val masterList: LiveData<List<Master>> get() = _masterList

    val masterRestTime: LiveData<MasterRestTime> get() = _masterRestTime

    val master: LiveData<Master> get() = _master

    val startTime: LiveData<Calendar> get() = _startTime

    val endTime: LiveData<Calendar> get() = _endTime

    val createRestTime: LiveData<Boolean> get() = _createRestTime

    val sendRestTimeStatus: LiveData<ApiStatus> get() = _sendRestTimeStatus

    val deleteRestTime: LiveData<Boolean> get() = _deleteRestTime

    init {
        _masterList.value = mDatabaseHandler.masterDbh.findAll()
        _masterRestTime.value = if (restTimeId > 0) mDatabaseHandler.restTimeDbh.findById(restTimeId)
        else setupRestTime()
    }

    fun selectMasterByPosition(position: Int) {
        // Throws on a position outside the list; the record's masterId is not changed here.
        _master.value = _masterList.value?.get(position)
    }

    fun setStartTime(startTime: Calendar) {
        _startTime.value = startTime
        _masterRestTime.value?.startTime = startTime
        // Only an end that is missing or not after the new start is reset.
        if (endTime.value?.after(startTime) != true) {
            // Example: with an end of 10:30 and a new start of 11:00, the end becomes 11:00. The
            // clone keeps the end and start as separate Calendar objects.
            setEndTime(startTime.clone() as Calendar)
        }
    }

    fun setEndTime(endTime: Calendar) {
        _endTime.value = endTime
        _masterRestTime.value?.endTime = endTime
    }

    /**
     * These three setters only publish a value for observers to react to; they change no record.
     */
    fun setCreateRestTime(createRestTime: Boolean) {
        _createRestTime.value = createRestTime
    }

    fun setRestTimeStatus(apiStatus: ApiStatus) {
        _sendRestTimeStatus.value = apiStatus
    }

    fun deleteRestTime(deleteRestTime: Boolean) {
        _deleteRestTime.value = deleteRestTime
    }

    /**
     * Reading _master, _startTime and _endTime here triggers their lazy setup, so a new record
     * takes the master id (-1 if none) and the default times.
     */
    private fun setupRestTime(): MasterRestTime {
        val time = MasterRestTime()
        time.masterId = _master.value?.id ?: -1
        time.startTime = _startTime.value
        time.endTime = _endTime.value
        return time
    }

}
