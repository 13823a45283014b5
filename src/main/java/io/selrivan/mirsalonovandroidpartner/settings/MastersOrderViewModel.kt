/*
 * Loads the masters once, when the view model is built, and exposes them read-only through
 * masterLV. A screen can then send a new order or a journal column count update back through the
 * same repository. Reads and the column count update run on the IO dispatcher, and the results are
 * published from viewModelScope.
 */
package io.selrivan.mirsalonovandroidpartner.settings

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import io.selrivan.database_handler.DatabaseHandler
import io.selrivan.model.Master

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MastersOrderViewModel(application: Application) : AndroidViewModel(application) {

    private val databaseHandler = DatabaseHandler.getInstance(application)
    internal val repository = MastersOrderRepository(databaseHandler)

    private val _mastersLV = MutableLiveData<List<Master>>()
    val masterLV: LiveData<List<Master>> get() = _mastersLV

    /**
     * The list the screen's adapter shows and drags; it outlives a recreated screen, so the
     * dragged order is kept.
     */
    internal val orderedMasters = mutableListOf<Master>()

    init {
        // Loading starts at construction, so masterLV has no value until the first fetch
        // completes.
        loadMasters()
    }

    fun updateJournalColumnsCount() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                repository.updateJournalColumnsCount()
            }
        }
    }

    fun updateMastersOrder(masterList: List<Master>) {
        viewModelScope.launch {
            // There is no dispatcher switch here, so this repository call starts on
            // viewModelScope's main dispatcher.
            repository.updateMastersOrder(masterList)
        }
    }

    private fun loadMasters() {
        viewModelScope.launch {
            val masters = withContext(Dispatchers.IO) {
                repository.fetchAllMasters()
            }
            // This line runs after withContext returns on viewModelScope's main dispatcher, which
            // allows a direct value assignment.
            _mastersLV.value = masters
        }
    }

    class Factory(private val application: Application) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // modelClass is ignored, so the cast only holds when MastersOrderViewModel is
            // requested.
            return MastersOrderViewModel(application) as T
        }
    }
}
