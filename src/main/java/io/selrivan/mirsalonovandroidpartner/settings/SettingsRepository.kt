/*
 * Persists the reservation and journal display flags from Config into the config store.
 * saveReservationConfigs inserts one key per flag, and each value is the Boolean's text form,
 * "true" or "false". SettingsViewModel calls it on the IO dispatcher, so these database writes run
 * off the main thread.
 */
package io.selrivan.mirsalonovandroidpartner.settings

import io.selrivan.database_handler.DatabaseHandler
import io.selrivan.model.Config

class SettingsRepository(private val databaseHandler: DatabaseHandler) {

    fun saveReservationConfigs() {
        databaseHandler.configDbh.insert("is_res_author_enabled", Config.IS_RESERVATION_AUTHOR_ENABLED.toString())
        databaseHandler.configDbh.insert("is_res_payment_type_enabled", Config.IS_RESERVATION_PAYMENT_TYPE_ENABLED.toString())
        databaseHandler.configDbh.insert("is_res_source_enabled", Config.IS_RESERVATION_SOURCE_ENABLED.toString())

        databaseHandler.configDbh.insert("journal_display_hours", Config.JOURNAL_DISPLAY_HOURS.toString())
        databaseHandler.configDbh.insert("journal_display_name", Config.JOURNAL_DISPLAY_NAME.toString())
        databaseHandler.configDbh.insert("journal_display_phone", Config.JOURNAL_DISPLAY_PHONE.toString())
        databaseHandler.configDbh.insert("journal_display_services", Config.JOURNAL_DISPLAY_SERVICES.toString())
        databaseHandler.configDbh.insert("journal_display_comment", Config.JOURNAL_DISPLAY_COMMENT.toString())
    }
}
