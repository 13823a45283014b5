/*
 * Builds ExpressReservationViewModel instances, passing along the application, master and
 * reservation ids, clicked time and repository captured at construction.
 */
package io.selrivan.mirsalonovandroidpartner.journal.reservation.viewModelFactories

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.selrivan.mirsalonovandroidpartner.journal.reservation.ExpressReservationRepository
import io.selrivan.mirsalonovandroidpartner.journal.reservation.viewModels.ExpressReservationViewModel

class ExpressReservationViewModelFactory(
    private val application: Application,
    private val masterId: Int,
    private val reservationId: Int,
    private val clickedTime: Long,
    private val expressReservationRepository: ExpressReservationRepository
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also matches any supertype of ExpressReservationViewModel, such as
        // ViewModel itself, so those requests get this class too.
        if (modelClass.isAssignableFrom(ExpressReservationViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return ExpressReservationViewModel(application, masterId, reservationId, clickedTime, expressReservationRepository) as T
        }
        // Any other requested class fails fast here.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
