/*
 * Reads and writes the masters-order settings through DatabaseHandler. The column count is saved
 * as a config entry, and masters are edited or fetched through masterDbh.
 */
package io.selrivan.mirsalonovandroidpartner.settings

import io.selrivan.database_handler.DatabaseHandler
import io.selrivan.model.Config
import io.selrivan.model.Master
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MastersOrderRepository(private val databaseHandler: DatabaseHandler) {

    fun updateJournalColumnsCount() {
        databaseHandler.configDbh.insert("visible_columns", Config.JOURNAL_VISIBLE_COLUMNS.toString())
    }

    suspend fun updateMastersOrder(masters: List<Master>) {
        // Only the master edit moves to the IO dispatcher; the other two methods run on the
        // calling thread.
        withContext(Dispatchers.IO) {
            databaseHandler.masterDbh.editMasters(masters)
        }
    }

    fun fetchAllMasters(): List<Master> = databaseHandler.masterDbh.findAll()
}
