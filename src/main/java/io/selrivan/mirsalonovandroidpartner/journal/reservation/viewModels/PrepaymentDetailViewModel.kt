/*
 * Loads a reservation's prepayments and its total price, exposing them as read-only LiveData
 * backed by private mutable holders. Construction starts both loads in viewModelScope, so they run
 * independently and may finish in either order; loadPayments can be called again to refresh.
 */
package io.selrivan.mirsalonovandroidpartner.journal.reservation.viewModels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.selrivan.mirsalonovandroidpartner.journal.reservation.Payment
import io.selrivan.mirsalonovandroidpartner.journal.reservation.PaymentsResponse
import io.selrivan.mirsalonovandroidpartner.journal.reservation.PrepaymentDetailRepository
import io.selrivan.model.ResponseStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PrepaymentDetailViewModel(
    private val reservationId: Int,
    private val prepaymentDetailRepository: PrepaymentDetailRepository
) : ViewModel() {

    private val _payments = MutableLiveData<List<Payment>>()
    private val _clientName = MutableLiveData<String>()
    private val _error = MutableLiveData<String>()
    private val _paymentSum = MutableLiveData<String>()
    private val _isLoading = MutableLiveData<Boolean>()
    val payments: LiveData<List<Payment>> get() = _payments
    val clientName: LiveData<String> get() = _clientName
    val error: LiveData<String> get() = _error
    val paymentSum: LiveData<String> get() = _paymentSum
    val isLoading: LiveData<Boolean> get() = _isLoading

    init {
        loadPayments()
        showPaymentSum()
    }

    fun loadPayments() {
        viewModelScope.launch {
            // Clearing the error first hides a previous message while a retry loads.
            _error.value = null
            _isLoading.value = true
            val response = prepaymentDetailRepository.getPayments(reservationId)
            when (response.status) {
                ResponseStatus.Success -> {
                    val paymentResponse = response.value as PaymentsResponse
                    // Payments from every client entry are joined into one flat list, e.g. two
                    // clients with 2 and 3 payments give 5 items.
                    _payments.value = paymentResponse.clientPayments
                        .map { it.payments }
                        .flatten()
                    // The name comes from the first entry only; with no entries it becomes null.
                    _clientName.value =
                        paymentResponse.clientPayments.firstOrNull()?.reservationClient?.clientName
                }
                ResponseStatus.Error -> {
                    _error.value = response.value as String
                }
            }
            // Reset after either response status.
            _isLoading.value = false
        }
    }

    private fun showPaymentSum() {
        // Runs on the IO dispatcher, so the result goes through postValue rather than setting
        // value from a background thread.
        viewModelScope.launch(Dispatchers.IO) {
            val reservation = prepaymentDetailRepository.getReservation(reservationId)
            _paymentSum.postValue("${reservation.totalPrice} ₸")
        }
    }
}
