/*
 * Creates a PrepaymentDetailViewModel with a fixed reservation id and repository for
 * ViewModelProvider.
 */
package io.selrivan.mirsalonovandroidpartner.journal.reservation.viewModelFactories

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.selrivan.mirsalonovandroidpartner.journal.reservation.PrepaymentDetailRepository
import io.selrivan.mirsalonovandroidpartner.journal.reservation.viewModels.PrepaymentDetailViewModel

class PrepaymentDetailViewModelFactory(
    private val reservationId: Int,
    private val prepaymentDetailRepository: PrepaymentDetailRepository
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(PrepaymentDetailViewModel::class.java)) {
            // The unchecked cast to T holds because the check above confirms the requested class
            // accepts a PrepaymentDetailViewModel.
            return PrepaymentDetailViewModel(reservationId, prepaymentDetailRepository) as T
        }
        // Other classes are rejected.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
