/*
 * Builds RestTimeViewModel from the screen arguments, passing entityId as the rest-time id, and
 * refuses any other ViewModel class.
 */
package io.selrivan.mirsalonovandroidpartner.journal.rest_time

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class RestTimeViewModelFactory(
    private val application: Application,
    private val masterId: Int,
    private val clickedTime: Long,
    private val entityId: Int
) : ViewModelProvider.Factory {

    @Suppress("unchecked_cast")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when {
            // The unchecked cast to T relies on this isAssignableFrom check.
            modelClass.isAssignableFrom(RestTimeViewModel::class.java) ->
                RestTimeViewModel(application, masterId, clickedTime, entityId) as T
            else -> throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
