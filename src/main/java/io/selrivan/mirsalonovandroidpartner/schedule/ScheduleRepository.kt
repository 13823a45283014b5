/*
 * Gives the schedule screen its data: masters and working dates read from the local database,
 * single schedule lookups and saves, and sending an edited schedule to the server. Database calls
 * run on the caller's thread. sendMasterSchedule turns the callback of the shared RequestManager
 * into a suspend call that returns a BaseResponse with Success or Error status instead of
 * throwing.
 */
package io.selrivan.mirsalonovandroidpartner.schedule

import io.selrivan.database_handler.DatabaseHandler
import io.selrivan.model.BaseResponse
import io.selrivan.model.ErrorResponse
import io.selrivan.model.Master
import io.selrivan.model.MasterSchedule
import io.selrivan.model.ResponseStatus
import io.selrivan.utils.Const
import io.selrivan.utils.RequestManager
import java.util.Date
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class ScheduleRepository(
    private val databaseHandler: DatabaseHandler,
    private val requestManager: RequestManager
) {

    fun findMasterList(): List<Master> = databaseHandler.masterDbh.findAll()

    fun findMasterWorkingDates(master: Master, lowerBound: Long, upperBound: Long): List<Date> {
        return databaseHandler.masterScheduleDbh.findWorkingDates(lowerBound, upperBound, master)
    }

    /**
     * The continuation is resumed inside the block, so the query runs on the calling coroutine's
     * thread and there is no real suspension.
     */
    suspend fun findByMasterIdAndDate(masterId: Int, date: Date): MasterSchedule? = suspendCoroutine { cont ->
        cont.resume(databaseHandler.masterScheduleDbh.findByMasterIdAndDate(masterId, date))
    }

    fun saveMasterSchedule(masterSchedule: MasterSchedule) {
        databaseHandler.masterScheduleDbh.create(masterSchedule)
    }

    private val sendLock = Mutex()

    /**
     * Only one status listener is set on the shared requestManager, so calls take turns: an
     * overlapping call waits until the one before it has its reply.
     */
    suspend fun sendMasterSchedule(masterSchedule: MasterSchedule): BaseResponse = sendLock.withLock { suspendCancellableCoroutine { cont ->
        requestManager.setOnStatusListener(object : RequestManager.OnStatusListener {
            override fun onSuccess(jsonData: String?) {
                val result = MasterSchedule.getFromJson(jsonData)

                // If the JSON cannot be parsed, the call ends with an error, so the calls waiting
                // their turn are not held up.
                result?.let {
                    val baseResponse = BaseResponse(ResponseStatus.Success, it)
                    if (cont.isActive) cont.resume(baseResponse)
                } ?: onFailure(200, null)
            }

            // Also reached from onSuccess when the reply cannot be parsed, then with code 200 and
            // the fallback message.
            override fun onFailure(code: Int, error: String?) {
                val errorResponse = ErrorResponse(
                    code, error
                        ?: "Непредвиденная ошибка"
                )

                // The isActive check skips resuming once the call was cancelled or already
                // answered.
                if (cont.isActive) cont.resume(BaseResponse(ResponseStatus.Error, errorResponse))
            }
        })

        // Posted only after the listener is set, so the reply is handled by this call's listener.
        requestManager.post(Const.URL_SCHEDULE_EDIT, masterSchedule.toJson())
    } }
}
