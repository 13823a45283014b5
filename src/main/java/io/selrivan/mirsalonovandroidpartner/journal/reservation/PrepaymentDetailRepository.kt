/*
 * Turns the request manager's callback-based GET into a suspending call that resumes with a
 * success or error BaseResponse, and wraps the database lookup of a reservation in a suspending
 * call too. The listener is registered on the shared request manager before the request is sent,
 * so a reply always has a handler.
 */
package io.selrivan.mirsalonovandroidpartner.journal.reservation

import com.google.gson.Gson
import io.selrivan.database_handler.DatabaseHandler
import io.selrivan.model.BaseResponse
import io.selrivan.model.Reservation
import io.selrivan.model.ResponseStatus
import io.selrivan.utils.Const
import io.selrivan.utils.RequestManager
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject
import kotlin.coroutines.resume

/**
 * Loads the payments of a reservation from the API and the reservation itself from the local database.
 */
class PrepaymentDetailRepository(
    private val requestManager: RequestManager,
    val gson: Gson = Gson(),
    private val databaseHandler: DatabaseHandler
) {

    /**
     * Resumes at most once, because the isActive checks skip callbacks that arrive after
     * cancellation or after an earlier resume.
     */
    suspend fun getPayments(reservationId: Int) =
        suspendCancellableCoroutine<BaseResponse> { continuation ->
            requestManager.setOnStatusListener(object : RequestManager.OnStatusListener {
                override fun onSuccess(jsonData: String) {
                    if (continuation.isActive) {
                        // The payload sits under the "data" key, and JSONObject throws if that key
                        // is missing.
                        val jsonObject = JSONObject(jsonData).getJSONObject("data")
                        val response = gson.fromJson(jsonObject.toString(), PaymentsResponse::class.java)
                        val baseResponse = BaseResponse(ResponseStatus.Success, response)
                        continuation.resume(baseResponse)
                    }
                }

                override fun onFailure(code: Int, error: String?) {
                    if (continuation.isActive) {
                        // A null error message is passed on as an empty string.
                        val baseResponse = BaseResponse(ResponseStatus.Error, error ?: "")
                        continuation.resume(baseResponse)
                    }
                }
            })
            requestManager.get(String.format(Const.URL_PAYMENTS, reservationId))
        }

    /**
     * Resumes at once on the calling thread, and the cast throws if findById returns null or
     * something other than a Reservation.
     */
    suspend fun getReservation(
        reservationId: Int,
    ) = suspendCancellableCoroutine<Reservation> { continuation ->
        continuation.resume(databaseHandler.reservationDbh.findById(reservationId) as Reservation)
    }

}
