/*
 * Turns the callback-based RequestManager DELETE of a reservation into a suspend function. The
 * function sets a listener on the given RequestManager, sends the request, and suspends until the
 * listener answers. Success resumes with a BaseResponse that carries the parsed reservation, and
 * failure resumes with an Error that carries the message.
 */
package io.selrivan.mirsalonovandroidpartner.journal.reservation

import com.google.gson.Gson

import io.selrivan.model.BaseResponse
import io.selrivan.model.Reservation
import io.selrivan.model.ResponseStatus
import io.selrivan.utils.Const
import io.selrivan.utils.RequestManager

import kotlin.coroutines.resume

import kotlinx.coroutines.suspendCancellableCoroutine

import org.json.JSONObject

class ExpressReservationRepository(
        private val requestManager: RequestManager,
        private val gson: Gson = Gson()) {

    suspend fun deleteReservation(reservationId: Int, rejectionReason: String?): BaseResponse {
        return suspendCancellableCoroutine { cont ->
            requestManager.setOnStatusListener(object : RequestManager.OnStatusListener {
                override fun onSuccess(jsonData: String?) {
                    // isActive skips resuming a continuation that is already cancelled, since a
                    // cancelled coroutine no longer waits for the result.
                    if (cont.isActive) {
                        // A null body carries no reservation, so the caller gets an error instead of
                        // waiting on.
                        if (jsonData == null) return cont.resume(BaseResponse(ResponseStatus.Error, ""))
                        val reservation = Reservation.fromJson(JSONObject(jsonData)
                                .getJSONObject("data")
                                .getJSONObject("reservation"))
                        cont.resume(BaseResponse(ResponseStatus.Success, reservation))
                    }
                }

                override fun onFailure(code: Int, error: String?) {
                    if (cont.isActive) {
                        // A null error message becomes an empty string.
                        cont.resume(BaseResponse(ResponseStatus.Error, error?: ""))
                    }
                }
            })

            // With a null reason, org.json drops the key, so the body is {}.
            val json = JSONObject().apply { put("rejectionReason", rejectionReason) }
            // The path is built from the id; for id 42 it is URL_ADD_RESERVATION + "/42".
            requestManager.delete(Const.URL_ADD_RESERVATION + "/" + reservationId, json)
        }
    }
}
