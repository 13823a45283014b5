/*
 * Bridges the settings fragment to the global Config object and the database. The getters read
 * Config fields live, so each call reflects whatever CheckListener last wrote. Saving goes through
 * SettingsRepository in a coroutine on the IO dispatcher. The Factory exists because the view
 * model needs the Application to reach DatabaseHandler.
 */
package io.selrivan.mirsalonovandroidpartner.settings

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import io.selrivan.database_handler.DatabaseHandler
import io.selrivan.model.Config
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SettingsViewModel(application: Application): AndroidViewModel(application) {

    /**
     * Ignores modelClass and always builds a SettingsViewModel; the unchecked cast holds only when
     * that class is requested.
     */
    class Factory(private val application: Application):ViewModelProvider.Factory{
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return SettingsViewModel(application) as T
        }
    }

    /**
     * Created once per view model from the DatabaseHandler instance that getInstance returns for
     * this application.
     */
    private val repository = SettingsRepository(DatabaseHandler.getInstance(application))

    fun saveReservationConfigs(){
        // The coroutine starts in viewModelScope and is cancelled if the view model is cleared.
        // withContext moves the blocking inserts onto the IO dispatcher.
        viewModelScope.launch {
            withContext(Dispatchers.IO){
                repository.saveReservationConfigs()
            }

        }
    }

    /**
     * Counts above one take the "мастера" form, so 3 gives "3 мастера". One, zero or a negative
     * count take "мастер", so 1 gives "1 мастер".
     */
    fun getMasterCountStr():String{
        return if(Config.JOURNAL_VISIBLE_COLUMNS>1){
            "${Config.JOURNAL_VISIBLE_COLUMNS} мастера"
        }else{
            "${Config.JOURNAL_VISIBLE_COLUMNS} мастер"
        }
    }

    /**
     * These are read from Config on every call and never cached, so showContent always gets the
     * current values.
     */
    fun isTimeEnabled() = Config.JOURNAL_DISPLAY_HOURS
    fun isClientNameEnabled() = Config.JOURNAL_DISPLAY_NAME
    fun isClientNumberEnabled() = Config.JOURNAL_DISPLAY_PHONE
    fun isServiceEnabled() = Config.JOURNAL_DISPLAY_SERVICES
    fun isCommentEnabled() = Config.JOURNAL_DISPLAY_COMMENT

    fun isReservationAuthorEnabled() = Config.IS_RESERVATION_AUTHOR_ENABLED
    fun isPaymentTypeEnabled() = Config.IS_RESERVATION_PAYMENT_TYPE_ENABLED
    fun isSourceEnabled() = Config.IS_RESERVATION_SOURCE_ENABLED

}
