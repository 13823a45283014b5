/*
 * Links the sync process to the local database. It builds the sync request body from stored firm
 * ids and the last update time. It parses a server reply into a LoginResponse, writes that reply
 * into the database, and updates single reservations. The Context constructor uses the
 * DatabaseHandler singleton, while the other constructor takes a given handler and leaves mContext
 * null.
 */
package io.selrivan.bckg_services.synchronization

import android.content.Context
import com.google.gson.Gson
import io.selrivan.database_handler.DatabaseHandler
import io.selrivan.model.LoginResponse
import io.selrivan.model.Reservation
import io.selrivan.model.Response
import io.selrivan.model.User
import io.selrivan.utils.InsertResult
import org.json.JSONArray
import org.json.JSONObject

class SyncHelper {

    private var mContext: Context? = null
    private var mDatabaseHandler: DatabaseHandler

    constructor(context: Context) {
        mContext = context
        mDatabaseHandler = DatabaseHandler.getInstance(context)
    }

    constructor(dbHandler: DatabaseHandler) {
        mDatabaseHandler = dbHandler
    }

    /**
     * The JSON is rebuilt from the database on every read; for example, firms 3 and 7 give firmIds
     * [3,7] plus the stored lastSyncTime.
     */
    val editedData: JSONObject
        get() {
            val firms = mDatabaseHandler.firmDbh.allFirms
            val firmIds = mutableListOf<Int>()
            for (firm in firms) {
                firmIds.add(firm.id)
            }
            val lastUpdateTime = mDatabaseHandler.configDbh.findLastUpdateTime()
            val toSend = JSONObject()
            toSend.put("firmIds", JSONArray(firmIds))
            toSend.put("lastSyncTime", lastUpdateTime)
            return toSend
        }

    val user: User
        get() = mDatabaseHandler.userDbh.findUser()

    fun getLoginResponse(jsonData: String?): LoginResponse? {
        // A null input becomes the text "null", which Gson parses to null, so this returns null
        // instead of throwing.
        val response = Gson().fromJson(jsonData.toString(), Response::class.java)
        return response?.data
    }

    /**
     * A null response, or any exception thrown while inserting, returns code -1 with sync time 0,
     * so callers cannot tell these two failures apart.
     */
    fun insertResult(loginResponse: LoginResponse?): InsertResult {
        if (loginResponse == null) return InsertResult(-1, 0)
        try {
            val returnCode = mDatabaseHandler.insertAllData(loginResponse)
            val syncTime = loginResponse.syncTime
            return InsertResult(returnCode, syncTime)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return InsertResult(-1, 0)
    }

    /**
     * Exceptions are only printed, and the caller is not told whether the update succeeded.
     */
    fun updateReservation(reservation: Reservation) {
        try {
            mDatabaseHandler.updateReservation(reservation)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        private const val TAG = "SyncHelper"
    }
}
