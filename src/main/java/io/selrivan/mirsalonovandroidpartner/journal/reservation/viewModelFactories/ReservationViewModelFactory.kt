/*
 * Supplies ViewModelProvider with a ReservationViewModel built from the application, master id,
 * reservation id and clicked time given at construction.
 */
package io.selrivan.mirsalonovandroidpartner.journal.reservation.viewModelFactories

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.selrivan.mirsalonovandroidpartner.journal.reservation.viewModels.ReservationViewModel

class ReservationViewModelFactory(
    private val application: Application,
    private val masterId: Int,
    private val reservationId: Int,
    private val clickedTime: Long
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Matches the requested class or any supertype of it; anything else reaches the exception
        // below.
        if (modelClass.isAssignableFrom(ReservationViewModel::class.java)) {
            return ReservationViewModel(application, masterId, reservationId, clickedTime) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
