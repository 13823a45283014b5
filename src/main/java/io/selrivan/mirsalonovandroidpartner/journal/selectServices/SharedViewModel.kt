/*
 * Holds the choices that several screens share: the selected services, the master id, the client
 * discount and the bottom sheet state, each exposed read-only as LiveData.
 */
package io.selrivan.mirsalonovandroidpartner.journal.selectServices

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.selrivan.model.Service

class SharedViewModel : ViewModel() {

    private val _selectedServices = MutableLiveData<List<Service>>()
    private val _masterId = MutableLiveData<Int>()
    private val _clientDiscount = MutableLiveData<Int>()
    private val _bottomSheetState = MutableLiveData<Int>()

    val selectedService: LiveData<List<Service>>
        get() = _selectedServices

    val masterId: LiveData<Int>
        get() = _masterId

    val clientDiscount: LiveData<Int>
        get() = _clientDiscount

    val bottomSheetState: LiveData<Int>
        get() = _bottomSheetState

    /**
     * Each setter assigns the value directly, so it must be called on the main thread, and
     * observers get only the latest value.
     */
    fun setSelectedServices(list: List<Service>) {
        _selectedServices.value = list
    }

    fun setMasterId(masterId: Int) {
        _masterId.value = masterId
    }

    fun setBottomSheetState(state: Int) {
        _bottomSheetState.value = state
    }

    fun setClientDiscount(clientDiscount: Int) {
        _clientDiscount.value = clientDiscount
    }
}
