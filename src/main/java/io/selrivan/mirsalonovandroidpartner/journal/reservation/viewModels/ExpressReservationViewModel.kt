/*
 * Holds the express-reservation screen's state as LiveData and fills it from the local database,
 * either for a new time slot or for a stored reservation. The reservation and the master load
 * lazily on first read; the master's initializer reads the reservation to choose a fallback. Init
 * calls setServiceList, which turns plain services into rows with discount choices and a master
 * and resets the duration to the services' total. Init then overwrites that duration with the
 * stored reservation's real span. deleteReservation runs on viewModelScope, calls the repository
 * and reports back through one-shot close and error signals.
 */
package io.selrivan.mirsalonovandroidpartner.journal.reservation.viewModels

import android.app.Application
import android.util.SparseArray

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import io.selrivan.SessionManager
import io.selrivan.database_handler.DatabaseHandler
import io.selrivan.mirsalonovandroidpartner.journal.reservation.ExpressReservationRepository
import io.selrivan.mirsalonovandroidpartner.journal.reservation.fragments.ReservationDuration
import io.selrivan.mirsalonovandroidpartner.journal.reservation.fragments.ServiceWithDiscountTypes
import io.selrivan.mirsalonovandroidpartner.journal.reservation.generateWhatsappUrl
import io.selrivan.mirsalonovandroidpartner.journal.selectServices.updateDefaultDiscount
import io.selrivan.model.Config
import io.selrivan.model.DiscountType
import io.selrivan.model.Master
import io.selrivan.model.PaymentType
import io.selrivan.model.Reservation
import io.selrivan.model.ResponseStatus
import io.selrivan.model.Service
import io.selrivan.model.Source
import io.selrivan.utils.DateUtil
import io.selrivan.utils.Util

import java.util.Calendar

import kotlinx.coroutines.launch

class ExpressReservationViewModel(
    private val app: Application,
    masterId: Int,
    reservationId: Int,
    clickedTime: Long,
    private val expressReservationRepository: ExpressReservationRepository
) : AndroidViewModel(app) {

    /**
     * Lazy, so the database singleton is fetched on first use; the reservation and master
     * initializers and init all trigger it while the model is being built.
     */
    val mDatabaseHandler by lazy { DatabaseHandler.getInstance(app) }

    /**
     * Queried only when reservationId is above -1. For a new reservation the value stays null, and
     * init and isClientPhoneHidden treat null as meaning there is no reservation.
     */
    private val _mReservation: MutableLiveData<Reservation> by lazy {
        MutableLiveData<Reservation>().apply {
            if (reservationId > -1) {
                value = mDatabaseHandler.reservationDbh.findById(reservationId)
            }
        }
    }
    val mReservation: LiveData<Reservation>
        get() = _mReservation

    private val _serviceList = MutableLiveData<List<ServiceWithDiscountTypes>>()
    val serviceList: LiveData<List<ServiceWithDiscountTypes>>
        get() = _serviceList

    /**
     * A masterId above -1 wins. With -1 and no reservation masters, including when there is no
     * reservation, a placeholder Master(-1) is used. Otherwise the first reservation master's id
     * is looked up, or -1 if missing. For example, masterId -1 with reservation masters [7, 9]
     * loads master 7.
     */
    private val _master: MutableLiveData<Master> by lazy {
        MutableLiveData<Master>().apply {
            val master = when {
                masterId > -1 -> mDatabaseHandler.masterDbh.findById(masterId)
                else -> {
                    if (masterId == -1 && _mReservation.value?.reservationMasters == null) Master(-1)
                    else mDatabaseHandler.masterDbh.findById(
                        _mReservation.value?.reservationMasters?.firstOrNull()?.master?.id ?: -1
                    )
                }
            }
            value = master
        }
    }
    val master: LiveData<Master>
        get() = _master

    private val _startTime = MutableLiveData<Calendar>()
    val startTime: LiveData<Calendar>
        get() = _startTime

    private val _clientName = MutableLiveData<String>()
    val clientName: LiveData<String>
        get() = _clientName

    private val _phoneEditTextValue = MutableLiveData<String>()
    val phoneEditTextValue: LiveData<String>
        get() = _phoneEditTextValue

    /**
     * Filled in init before setServiceList runs, because each row's master is picked by filtering
     * this list.
     */
    private val _masterList = MutableLiveData<List<Master>>()

    /**
     * Assigned in setServiceList for every service that gets a fresh discount list, and read right
     * after; reading it before any such assignment would throw.
     */
    private lateinit var defaultDiscount: DiscountType
    private val _selectedReservationSource = MutableLiveData<Source>()
    val selectedReservationSource: LiveData<Source>
        get() = _selectedReservationSource

    private val _selectedDuration = MutableLiveData<ReservationDuration>()
    val selectedDuration : LiveData<ReservationDuration>
        get() = _selectedDuration

    /**
     * Starts as an empty string so a new reservation has a non-null comment; init replaces it when
     * a reservation exists.
     */
    private val _comment: MutableLiveData<String> by lazy {
        MutableLiveData<String>().apply { value = "" }
    }
    val comment: LiveData<String>
        get() = _comment

    private val _reservationStatus = MutableLiveData<Reservation.Status>()
    val reservationStatus: LiveData<Reservation.Status>
        get() = _reservationStatus

    /**
     * Read by setServiceList as 0 when unset, and 0 turns the client-discount branch off.
     */
    private var _clientDiscountAmount = MutableLiveData<Int>()

    //getting all payment types from local database

    private val _paymentTypes: MutableLiveData<List<PaymentType>> by lazy {
        MutableLiveData<List<PaymentType>>().apply {
            val list =
                mDatabaseHandler.paymentTypeDbh.findAllActive()
            // Cash is inserted at index 0, ahead of the active payment types from the database.
            list.add(0, PaymentType.getCashType())
            value = list
        }
    }

    private val _selectedPaymentType = MutableLiveData<PaymentType>()
    val selectedPaymentType: LiveData<PaymentType>
        get() = _selectedPaymentType

    /**
     * Maps each service id to its discount type, filled by updateServiceCount; inside
     * setServiceList a local list with the same name shadows it.
     */
    private var allServices = SparseArray<DiscountType>()

    private val _whatsappUrl = MutableLiveData<String>()
    val whatsappUrl: LiveData<String>
        get() = _whatsappUrl

    private val _callToPhone = MutableLiveData<Boolean>()
    val callToPhone: LiveData<Boolean>
        get() = _callToPhone

    /**
     * Set to false at the start of every row rebuild in setServiceList.
     */
    private val _notifyDataSetChanged = MutableLiveData<Boolean>()
    val notifyDataSetChanged: LiveData<Boolean>
        get() = _notifyDataSetChanged

    private val _closeReservationActivity = MutableLiveData<Boolean>()
    val closeReservationActivity: LiveData<Boolean>
        get() = _closeReservationActivity

    private val _errorMessage = MutableLiveData<String>()
    val errorMessage : LiveData<String>
    get() = _errorMessage

    private val _deleteIsLoading = MutableLiveData<Boolean>()
    val deleteIsLoading : LiveData<Boolean>
    get() = _deleteIsLoading

    /**
     * Evaluated once, on first read. Elvis binds tighter than the comparison, so the first test is
     * (id ?: -1) > 0. A saved reservation with id 5 and no phone permission hides the phone.
     * Otherwise the phone is hidden only when the reservation has a group. A new reservation gives
     * false.
     */
    val isClientPhoneHidden by lazy {
        if (!SessionManager.hasPerm_ClientPhone() && _mReservation.value?.id ?: -1 > 0) true
        else _mReservation.value?.group?.id != null
    }

    init {
        // Defaults for a new slot are zero duration and the current time. A positive tapped time
        // replaces the start time, and reading _master here triggers the lazy master and
        // reservation lookups, passing -1 when no master id is available.
        _selectedDuration.value = ReservationDuration(0, 0)
        _startTime.value = DateUtil.getCalendarInstance()
        if (clickedTime > 0L) {
            _startTime.value?.timeInMillis =
                clickedTime.determineStartTime(mDatabaseHandler, _master.value?.id ?: -1)
        }
        _masterList.value = mDatabaseHandler.masterDbh.findAll()
        // Uses the constructor's masterId, not the resolved master: negative ids load every
        // service, other ids only that master's services.
        updateServiceCount(masterId)
        _phoneEditTextValue.value = ""

        if(_mReservation.value != null){
            // Each stored reservation service is rebuilt from its catalogue entry, and the price
            // and discount saved on the reservation override the catalogue's. The per-master lists
            // are flattened in master order, the same order serviceMasters uses in setServiceList.
            setServiceList(_mReservation.value?.reservationMasters?.map { reservationMaster ->
                reservationMaster.reservationServices.map { reservationService ->
                    mDatabaseHandler.serviceDbh.findById(reservationService.service.id).apply {
                        // Keeps the catalogue price when the reservation stored none.
                        val basePrice = reservationService.price ?: price
                        price = basePrice
                        if (reservationService.discountType?.id != null) {
                            discountType =
                                mDatabaseHandler.discountTypeDbh.findById(reservationService.discountType.id) as DiscountType
                        }
                        // A stored amount and amount type override the discount; an empty
                        // DiscountType is created first when no discount type was found.
                        if (reservationService.discountAmount != null && reservationService.discountAmountType != null) {
                            if (this.discountType == null) {
                                this.discountType = DiscountType()
                            }
                            this.discountType!!.amount = reservationService.discountAmount!!
                            discountAmountType = reservationService.discountAmountType
                            discountType!!.setType(
                                reservationService.discountAmountType!!)
                        }
                    }
                }
            }?.flatten())
            // Phone, name and source all come from the first reservation client.
            _phoneEditTextValue.value =
                Util.getFormattedPhone(_mReservation.value?.reservationClients?.get(0)?.clientPhone)

            _clientName.value = _mReservation.value?.reservationClients?.get(0)?.clientName
            _selectedReservationSource.value = _mReservation.value?.reservationClients?.get(0)?.source
            _startTime.value = _mReservation.value?.startTime
            // Overrides the total that setServiceList just computed. The stored span runs from the
            // start time to the end time of the reservation master that matches the current
            // master.
            _selectedDuration.value =
                getReservationDuration(
                    getDurationInMinute(
                        _mReservation.value?.startTime?.timeInMillis,
                        _mReservation.value?.reservationMasters?.firstOrNull { it.master?.id == _master.value?.id }?.endTime
                    )
                )
            _comment.value = _mReservation.value?.comment
            _reservationStatus.value = _mReservation.value?.status
            _selectedPaymentType.value = _mReservation.value?.paymentType
        }
    }

    /**
     * Puts each service's discount type under its id; a repeated id keeps the last one seen.
     */
    private fun updateServiceCount(masterId: Int) {
        (if (masterId < 0) mDatabaseHandler.serviceDbh.findAll() else mDatabaseHandler.masterServiceDbh.findMasterServices(
            masterId
        )).forEach { allServices.put(it.id, it.discountType) }
    }

    /**
     * Returns early when the new list equals the current services, or when both are empty. A null
     * list always proceeds, since null never equals the fallback empty list.
     */
    private fun setServiceList(list: List<Service>?) {
        if (list == _serviceList.value?.map { it.service } ?: listOf<Service>()) return
        _notifyDataSetChanged.value = false;
        val allServices = mutableListOf<Service>()
        val currServiceWithDiscountTypes = _serviceList.value ?: listOf()
        // Current services are cloned and placed first, and new ones are appended; duplicates are
        // not merged, so a service present in both gets two rows.
        allServices.addAll(_serviceList.value?.map { it.service.clone() } ?: mutableListOf())
        allServices.addAll(list ?: mutableListOf())
        val newServiceWithDiscountTypes = arrayListOf<ServiceWithDiscountTypes>()
        // One entry per reservation service, holding that service's reservation master, so index i
        // lines up with the i-th flattened service built in init.
        val serviceMasters = _mReservation.value?.reservationMasters?.flatMap { rm -> rm.reservationServices.map { rm } }
        // A service whose id already has a row reuses that first row's discount list, so earlier
        // choices survive a rebuild; only unseen services get a fresh list.
        allServices.forEachIndexed { i, service ->
            val discountTypes =
                if (currServiceWithDiscountTypes.map { it.service.id }
                        .contains(service.id)) currServiceWithDiscountTypes[currServiceWithDiscountTypes.map { it.service.id }.indexOf(
                    service.id
                )].discountTypes
                else arrayListOf<DiscountType>().also { discountTypes ->
                    discountTypes.addAll(mDatabaseHandler.discountTypeDbh.findAllActive())
                    // the client's discount wins unless the service already carries its own discount
                    defaultDiscount =
                        if (!(service.discountType != null && service.priceWithDiscount != service.price && !updateDefaultDiscount(
                                service, _clientDiscountAmount.value ?: 0
                            )) && ((_clientDiscountAmount.value ?: 0) != 0)
                        ) {
                            // For example, a client discount of 10 and a service with no own
                            // discount give a 10 percent default, which is also set as the
                            // service's discount.
                            DiscountType.newInstance(
                                _clientDiscountAmount.value ?: 0,
                                PaymentType.AmountType.PERCENT,
                                null
                            )
                                .also { service.discountType = it }
                        } else {
                            // The service keeps its own discount, and the default is a copy of its
                            // amount, type and end date.
                            if (service.discountType != null && service.priceWithDiscount != service.price) {
                                DiscountType.newInstance(
                                    service.discountType!!.amount,
                                    service.discountType!!.type,
                                    service.discountType!!.discountEndDate
                                )
                            } else {
                                // With neither a client discount nor an own discount, the
                                // service's discount is cleared and the default is 0 percent.
                                service.discountType = null
                                DiscountType.newInstance(
                                    0,
                                    PaymentType.AmountType.PERCENT,
                                    null
                                )
                            }
                        }
                    // The default always heads the list; the placeholder entry with id -1 and a
                    // specific-sum type is appended after the database types.
                    discountTypes.add(0, defaultDiscount)
                    val dummySpecificDiscountType = DiscountType(
                        -1,
                        "Не выбрана",
                        0,
                        PaymentType.AmountType.SPECIFIC_SUM.toString(),
                        0L,
                        false,
                        null
                    )
                    discountTypes.add(dummySpecificDiscountType)
                    // A non-deleted service discount is merged by name. The first same-named entry
                    // takes the service's amount, so an entry of 5 becomes 15 when the service has
                    // 15. When no name matches, the service's discount is appended.
                    if (service.discountType != null && service.discountType!!.isDeleted == false) {
                        if (discountTypes.map { it.name }
                                .indexOf(service.discountType!!.name) != -1 && discountTypes[discountTypes.map { it.name }
                                .indexOf(service.discountType!!.name)].amount != service.discountType!!.amount) {
                            discountTypes[discountTypes.map { it.name }
                                .indexOf(service.discountType!!.name)].amount =
                                service.discountType!!.amount
                        } else if (discountTypes.map { it.name }
                                .indexOf(service.discountType!!.name) == -1) {
                            discountTypes.add(service.discountType!!)
                        }
                    }
                }
            // Row i gets the master of the reservation master holding the reservation's i-th
            // service. Rows past the reservation's services, or any row when there is no
            // reservation, get a null master.
            val masterList = _masterList.value?.filter { m ->
                m.id == serviceMasters?.getOrNull(i)?.master?.id
            }
            newServiceWithDiscountTypes.add(
                ServiceWithDiscountTypes(
                    service,
                    discountTypes,
                    masterList?.firstOrNull()
                )
            )
        }
        // Rows must be published before updateDurationByServices, which sums durations from
        // _serviceList.
        _serviceList.value = newServiceWithDiscountTypes
        updateDurationByServices()
    }

    /**
     * Sums service durations in list order, so 30 and 45 give 75, which is then passed to
     * getReservationDuration.
     */
    private fun updateDurationByServices() {
        var duration = 0
        _serviceList.value?.forEach {
            duration += it.service.duration
        }
        _selectedDuration.value = getReservationDuration(duration)
    }

    /**
     * The five-argument call resolves to the imported top-level generateWhatsappUrl, not this
     * one-argument member. The phone falls back to an empty string, and false clears the URL to
     * null.
     */
    fun generateWhatsappUrl(generate: Boolean) {
        if (generate) _whatsappUrl.value =
            generateWhatsappUrl(
                app,
                DateUtil.getTimeInString(_startTime.value),
                DateUtil.getDateWithoutDayOfWeek(_startTime.value),
                mDatabaseHandler.firmDbh.findById(Config.CURR_SALON_ID),
                _phoneEditTextValue.value ?: ""
            )
        else _whatsappUrl.value = null
    }

    /**
     * Shows the loading flag, sends the reservation id and reason to the repository, and then acts
     * on the response status.
     */
    fun deleteReservation(rejectionReason: String) {
        viewModelScope.launch {
            _deleteIsLoading.value = true
            val response = expressReservationRepository.deleteReservation(
                _mReservation.value?.id ?: return@launch,
                rejectionReason
            )
            when (response.status) {
                ResponseStatus.Success -> {
                    // On success the returned reservation is written to the local database before
                    // the screen is told to close.
                    mDatabaseHandler.reservationDbh.update(response.value as Reservation?)
                    _closeReservationActivity.value = true
                }
                ResponseStatus.Error -> {
                    // The message is set and then cleared at once, so active observers get it once
                    // and a later observer does not replay it.
                    _errorMessage.value = response.value as String?
                    _errorMessage.value = null
                }
                else -> {}
            }
            // Reached after either branch, ending the loading state.
            _deleteIsLoading.value = false
        }
    }

    /**
     * Passes the flag straight through to observers.
     */
    fun callToPhone(callToPhone: Boolean) {
        _callToPhone.value = callToPhone
    }
}
