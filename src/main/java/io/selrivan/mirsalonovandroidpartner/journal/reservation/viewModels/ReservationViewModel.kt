/*
 * Holds the state of a reservation form and turns it into a server request. On creation it loads
 * the stored reservation when reservationId is above -1; otherwise it starts from clickedTime and
 * the chosen master. Every field is published as LiveData that the screen observes and changes
 * through the setter and select methods. Client name and phone input drive lookups in the local
 * database, and a known client's discount is pushed into each service's discount choice. A save
 * fills and validates the shared reservation object and only raises a dialog flag; the request
 * itself goes out through persist, which picks POST, PUT or DELETE and writes the server's answer
 * back to the local database.
 */
package io.selrivan.mirsalonovandroidpartner.journal.reservation.viewModels

import android.app.Application
import android.util.SparseArray
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.selrivan.SessionManager
import io.selrivan.database_handler.DatabaseHandler
import io.selrivan.mirsalonovandroidpartner.R
import io.selrivan.mirsalonovandroidpartner.journal.reservation.fragments.ReservationDuration
import io.selrivan.mirsalonovandroidpartner.journal.reservation.fragments.ServiceWithDiscountTypes
import io.selrivan.mirsalonovandroidpartner.journal.reservation.generateWhatsappUrl
import io.selrivan.mirsalonovandroidpartner.journal.selectServices.updateDefaultDiscount
import io.selrivan.model.Client
import io.selrivan.model.Config
import io.selrivan.model.DiscountType
import io.selrivan.model.Master
import io.selrivan.model.ObjectWithId
import io.selrivan.model.PaymentType
import io.selrivan.model.Reservation
import io.selrivan.model.ReservationClient
import io.selrivan.model.ReservationMaster
import io.selrivan.model.ReservationService
import io.selrivan.model.Service
import io.selrivan.model.Source
import io.selrivan.utils.Const
import io.selrivan.utils.DateUtil
import io.selrivan.utils.InputValidationException
import io.selrivan.utils.RequestManager
import io.selrivan.utils.ReservationUtil
import io.selrivan.utils.Toast
import io.selrivan.utils.Util
import java.util.Calendar
import org.json.JSONException
import org.json.JSONObject

/**
 * reservationId of -1 or less means a new reservation. masterId of -1 means the master is taken
 * from the loaded reservation, if it has one. clickedTime above 0 replaces the current time as the
 * start.
 */
class ReservationViewModel(private val app: Application, masterId: Int, reservationId: Int, clickedTime: Long): AndroidViewModel(app) {

    val mDatabaseHandler by lazy {
        DatabaseHandler.getInstance(app)
    }

    /**
     * Set and read only inside setServiceList, once for each service that is not yet in the list.
     * updateServicesWithClientDiscount declares its own local of the same name.
     */
    private lateinit var defaultDiscount: DiscountType

    /**
     * Lazy, so the database read happens on first access, which can come from _master or from
     * init. For a new reservation the value stays null until saveChanges creates the object.
     */
    private val _mReservation by lazy {
        val liveData = MutableLiveData<Reservation>()
        if (reservationId > -1){
            liveData.value = mDatabaseHandler.reservationDbh.findById(reservationId)
        }
        liveData
    }
    val mReservation: LiveData<Reservation>
        get() = _mReservation

    private val _serviceList = MutableLiveData<List<ServiceWithDiscountTypes>>()
    val serviceList: LiveData<List<ServiceWithDiscountTypes>>
        get() = _serviceList

    /**
     * The inserted placeholder has a null id and sits at position 0, so spinner positions map
     * straight onto this list. saveChanges turns a null-id source into no source.
     */
    val reservationSources by lazy {
        val liveData = MutableLiveData<List<Source>>()
        val list = mDatabaseHandler.sourceDbh.findActiveSources()
        list.add(0, Source(null,"Не выбрана", false))
        liveData.value = list
        liveData
    }

    /**
     * The master is resolved in three ways. A non-negative masterId is read from the database.
     * masterId -1 with no reservation masters gives a placeholder Master(-1). Any other case uses
     * the first reservation master's id, or -1 when it is missing. Reading _mReservation here
     * forces the reservation to load first.
     */
    private val _master by lazy {
        val liveData = MutableLiveData<Master>()
        val master = if (masterId > -1) {
            mDatabaseHandler.masterDbh.findById(masterId)
        } else if (masterId == -1 && _mReservation.value?.reservationMasters == null) {
            Master(-1)
        } else {
            val id = _mReservation.value?.reservationMasters?.get(0)?.master?.id ?: -1
            mDatabaseHandler.masterDbh.findById(id)
        }

        liveData.value = master
        liveData
    }

    val master: LiveData<Master>
        get() =  _master


    private val _startTime = MutableLiveData<Calendar>()
    val startTime: LiveData<Calendar>
        get() = _startTime

    private val _clientNames = MutableLiveData<List<String>>()
    val clientNames: LiveData<List<String>>
        get() = _clientNames


    private val _clientName = MutableLiveData<String>()
    val clientName: LiveData<String>
        get() = _clientName


    private val _clientPhones = MutableLiveData<List<Client>>()
    val clientPhones: LiveData<List<Client>>
        get() = _clientPhones


    private val _clientPhone = MutableLiveData<String>()
    val clientPhone: LiveData<String>
        get() = _clientPhone

    private val _phoneEditTextValue = MutableLiveData<String>()
    val phoneEditTextValue: LiveData<String>
        get() = _phoneEditTextValue


    private val _masterList = MutableLiveData<List<Master>>()
    val masterList: LiveData<List<Master>>
        get() = _masterList


    private val _groupClients = MutableLiveData<List<ReservationClient>?>()
    val groupClients: LiveData<List<ReservationClient>?>
        get() = _groupClients

    private val _selectedReservationSource = MutableLiveData<Source>()
    val selectedReservationSource: LiveData<Source>
        get() = _selectedReservationSource

    /**
     * Starts at zero hours and zero minutes, so a new reservation with no services has no
     * duration.
     */
    private val _selectedDuration = MutableLiveData<ReservationDuration>().apply {
        value = ReservationDuration(0, 0)
    }
    val selectedDuration: LiveData<ReservationDuration>
        get() = _selectedDuration

    /**
     * Starts as an empty string, so saveChanges never sends a null comment unless an existing
     * reservation's comment is null.
     */
    private val _comment: MutableLiveData<String> by lazy {
        val  liveData = MutableLiveData<String>()
        liveData.value = ""
        liveData
    }
    val comment: LiveData<String>
        get() = _comment

    private val _sendReservationStatus = MutableLiveData<ApiStatus>()
    val sendReservationStatus: LiveData<ApiStatus>
        get() = _sendReservationStatus

    /**
     * Set to true after any server reply, including a reply that could not be parsed;
     * setCloseReservationActivity lets the screen reset it.
     */
    private val _closeReservationActivity = MutableLiveData<Boolean>()
    val closeReservationActivity: LiveData<Boolean>
        get() = _closeReservationActivity

    private val _showRemovalReasonDialog = MutableLiveData<Boolean>()
    val showRemovalReasonDialog: LiveData<Boolean>
        get() = _showRemovalReasonDialog

    private val _reservationStatus = MutableLiveData<Reservation.Status>()
    val reservationStatus: LiveData<Reservation.Status>
        get() = _reservationStatus

    private val _clientStatus = MutableLiveData<String>()
    val clientStatus: LiveData<String>
        get() = _clientStatus

    /**
     * The cash type is inserted at position 0 ahead of the active types. An entry whose id is -1
     * is saved as no payment type.
     */
    private val _paymentTypes by lazy {
        val liveData = MutableLiveData<List<PaymentType>>()
        val list = mDatabaseHandler.paymentTypeDbh.findAllActive()
        list.add(0, PaymentType.getCashType())
        liveData.value = list
        liveData
    }
    val paymentTypes: LiveData<List<PaymentType>>
        get() = _paymentTypes

    private val _selectedPaymentType = MutableLiveData<PaymentType>()
    val selectedPaymentType: LiveData<PaymentType>
        get() = _selectedPaymentType

    private val _openAndPickContact = MutableLiveData<Boolean>()
    val openAndPickContact: LiveData<Boolean>
        get() = _openAndPickContact

    private val _whatsappUrl = MutableLiveData<String?>()
    val whatsappUrl: LiveData<String?>
        get() = _whatsappUrl

    private val _callToPhone = MutableLiveData<Boolean>()
    val callToPhone: LiveData<Boolean>
        get() = _callToPhone

    /**
     * Evaluated once. The phone is hidden when the user lacks the client-phone permission and the
     * reservation already has an id above 0, or whenever the reservation belongs to a group. Later
     * changes to the reservation do not recompute it.
     */
    val isClientPhoneHidden by lazy {
        var result = false
        if (!SessionManager.hasPerm_ClientPhone()){
            if ((_mReservation.value?.id ?: -1) > 0) result = true
        }
        if (_mReservation.value?.group?.id != null) result = true
        result
    }
    /**
     * Maps a service id to the catalog discount type of that service and feeds
     * updateServicesWithClientDiscount. Entries are added or overwritten by id but never removed,
     * so it keeps services of every master selected so far.
     */
    private val allServices = SparseArray<DiscountType>()
    private val _allServicesCount = MutableLiveData<Int>()
    val allServiceCount: LiveData<Int>
        get() = _allServicesCount

    private val _showRejectionReasonDialog = MutableLiveData<Boolean>()
    val showRejectionReasonDialog: LiveData<Boolean>
        get() = _showRejectionReasonDialog

    private val _showMasterDoesNotWorkDialog = MutableLiveData<Boolean>()
    val showMasterDoesNotWorkDialog : LiveData<Boolean>
        get() = _showMasterDoesNotWorkDialog

    private val _showDialogWithPositiveBtn = MutableLiveData<String>()
    val showDialogWithPositiveBtn: LiveData<String>
        get() = _showDialogWithPositiveBtn

    private val _notifyDataSetChanged = MutableLiveData<Boolean>()
    val notifyDataSetChanged: LiveData<Boolean>
            get() = _notifyDataSetChanged


    private val _clientDiscountAmount = MutableLiveData<Int>()
    val clientDiscount: LiveData<Int>
        get() = _clientDiscountAmount

    private val _authorViewsIsVisible = MutableLiveData<Boolean>()
    val authorViewsIsVisible: LiveData<Boolean>
        get() = _authorViewsIsVisible

    private val _authorName = MutableLiveData<String>()
    val authorName: LiveData<String>
    get() = _authorName

    private val _showPaymentType = MutableLiveData<Boolean>()
    val showPaymentType: LiveData<Boolean>
        get() = _showPaymentType

    private val _showSource = MutableLiveData<Boolean>()
    val showSource: LiveData<Boolean>
        get() = _showSource

    init {
        _startTime.value = DateUtil.getCalendarInstance()
        if(clickedTime > 0L)
            // Reading _master.value here triggers its lazy resolution, which in turn loads the
            // reservation.
            _startTime.value?.timeInMillis = clickedTime.determineStartTime(mDatabaseHandler, _master.value?.id?:-1)
        _clientNames.value = mDatabaseHandler.clientDbh.findUniqueNames()
        // The name is still empty at this point, so the suggestions are built for an empty name.
        _clientPhones.value = getPhoneSuggestions(mDatabaseHandler, _clientName.value ?: "")

        // A user who is a master only ever sees their own master entry.
        _masterList.value = if (SessionManager.isUserMaster()) listOf(mDatabaseHandler.masterDbh.findById( Config.MASTER_ID))
                            else mDatabaseHandler.masterDbh.findAll()

        // Uses the constructor masterId, not the resolved master, so an existing reservation
        // opened with masterId -1 counts all services.
        updateServiceCount(masterId)

        _phoneEditTextValue.value = ""
        _mReservation.apply {


        // The service list is still empty here, so every stored service goes through the
        // new-service branch of setServiceList and gets a fresh discount list. The stored price
        // overrides the catalog price. A stored discountAmount with an amount type overrides the
        // discount type loaded by id, and creates one when none was stored.
        value?.let { reservation ->
            setServiceList(reservation.reservationMasters?.map { rm ->
                rm.reservationServices.map {
                    val service = mDatabaseHandler.serviceDbh.findById(it.service.id)
                    service.price = it.price ?: service.price

                    it.discountType?.id?.let { discountTypeId ->
                        service.discountType = (mDatabaseHandler.discountTypeDbh.findById(discountTypeId))
                    }

                    it.discountAmount?.let { discountAmount ->
                        if (it.discountAmountType != null){
                            if (service.discountType == null) {
                                service.discountType = DiscountType()
                            }
                            service.discountType.amount = discountAmount
                            service.discountAmountType = it.discountAmountType
                            service.discountType.setType(it.discountAmountType)
                        }
                    }

                    service
                }
            }?.flatten())
            _authorViewsIsVisible.value = false
            // Only the first reservation client fills the name, phone and source fields. Group
            // members are loaded separately below.
            val reservationClient = reservation.reservationClients?.get(0)
            _phoneEditTextValue.value = Util.getFormattedPhone(reservationClient?.clientPhone)

            _clientName.value = reservationClient?.clientName
            _selectedReservationSource.value = reservationClient?.source
            _startTime.value = reservation.startTime
            // The duration comes from the gap between the reservation start and the end time of
            // the first master entry, not from the services.
            _selectedDuration.value = getReservationDuration(getDurationInMinute(reservation.startTime?.timeInMillis, reservation.reservationMasters?.first()?.endTime))
            _comment.value = reservation.comment
            _reservationStatus.value = reservation.status
            _selectedPaymentType.value = reservation.paymentType
            if (reservation.isSingleClient == false && reservationId > -1)
                // Group clients are loaded only for an existing reservation that is not
                // single-client.
                _groupClients.value = mDatabaseHandler.reservationClientDbh.findByReservationId(reservationId)
        }

        }
        // The payment type is offered only for a reservation that already has an id, and only when
        // the configuration enables it.
        _showPaymentType.value = _mReservation.value?.id != null && Config.IS_RESERVATION_PAYMENT_TYPE_ENABLED
        _showSource.value = Config.IS_RESERVATION_SOURCE_ENABLED


    }

    /**
     * A negative masterId counts all services; otherwise only that master's services count. Each
     * service's discount type is recorded in allServices by id.
     */
    private fun updateServiceCount(masterId: Int) {
        val list = if (masterId < 0) mDatabaseHandler.serviceDbh.findAll()
        else mDatabaseHandler.masterServiceDbh.findMasterServices(masterId)

        list.forEach {
            allServices.put(it.id, it.discountType)
        }
        _allServicesCount.value = list.size

    }

    /**
     * Appends the given services to the current ones and does not replace them. A call whose list
     * equals the current services returns at once, so posting the same list again does nothing.
     * Services whose id is already present keep their current discount list. New services get
     * every active discount type plus a computed default at position 0 and a "none" entry with id
     * -1 at the end. The duration is then recalculated from the services.
     */
    fun setServiceList(list: List<Service>?) {
        if (list == (_serviceList.value?.map {
                it.service
            } ?: listOf<Service>()))
            return

        _notifyDataSetChanged.value = false

        var newList = ArrayList<Service>()
        val currList = _serviceList.value ?: listOf()
        newList.addAll(_serviceList.value?.map {
            // Current services are cloned before they are appended, so the new list does not share
            // those Service objects with the previous value.
            it.service.clone()
        } ?: listOf())
        newList.addAll(list ?: listOf())
        _serviceList.value = newList.map {
            if (currList.map { serviceWithDiscountTypes ->
                    serviceWithDiscountTypes.service.id
                }.contains(it.id))
                ServiceWithDiscountTypes(it, currList[currList.map { serviceWithDiscountTypes ->
                    serviceWithDiscountTypes.service.id
                }.indexOf(it.id)].discountTypes)
            else {
                val discountTypeList = ArrayList<DiscountType>()
                discountTypeList.addAll(mDatabaseHandler.discountTypeDbh.findAllActive().toList())

                val clientDiscount = _clientDiscountAmount.value ?: 0
                val validDiscount = it.discountType != null && it.priceWithDiscount != it.price
                // A non-zero client discount wins when the service has no effective discount or
                // updateDefaultDiscount approves it. For example, client discount 10 on an
                // undiscounted service gives a 10 percent default. Otherwise an effective service
                // discount is copied. With neither, the service's discount is cleared and a zero
                // percent default is used.
                defaultDiscount = if ((!validDiscount || updateDefaultDiscount(it, clientDiscount)) && clientDiscount != 0) {
                    val discount = DiscountType.newInstance(clientDiscount, PaymentType.AmountType.PERCENT, null)
                    it.discountType = discount
                    discount
                } else if (it.discountType != null && it.priceWithDiscount != it.price) {
                    DiscountType.newInstance(it.discountType.amount, it.discountType.type, it.discountType.discountEndDate)
                } else {
                    it.discountType = null
                    DiscountType.newInstance(0, PaymentType.AmountType.PERCENT, null)
                }

                discountTypeList.add(0, defaultDiscount)
                discountTypeList.add(DiscountType(-1, "Не выбрана", 0, PaymentType.AmountType.SPECIFIC_SUM.toString(), 0,false, null))

                // A non-deleted service discount is matched by name. A same-named entry takes its
                // amount, which changes the entry object in place. An unmatched discount with a
                // name is appended, so the service's own discount is always selectable.
                if (it.discountType != null && !it.discountType.isDeleted){
                    val indexOf = discountTypeList.map { discountType ->  discountType.name}.indexOf(it.discountType.name)
                    if(indexOf != -1 && discountTypeList[indexOf].amount != it.discountType.amount)
                        discountTypeList[indexOf].amount = it.discountType.amount
                    else if (indexOf == -1 && it.discountType.name != null){
                        discountTypeList.add(it.discountType)
                    }
                }

                ServiceWithDiscountTypes(it, discountTypeList)

            }
        }

        updateDurationByServices()
    }

    /**
     * Removes the first entry whose service equals the given one, then recalculates the duration.
     */
    fun removeService(service: ServiceWithDiscountTypes?) {
        var newList = (_serviceList.value?.toMutableList() ?: return)
        val serviceIndex = newList.map { sr -> sr.service }.indexOf(service?.service)
        newList.removeAt(serviceIndex)
        _serviceList.value = newList.toList()
        updateDurationByServices()
    }

    private fun updateDurationByServices() {
        // An existing reservation keeps its stored duration, so adding or removing services does
        // not change it.
        if (_mReservation.value?.id != null) return
        var duration = 0
        _serviceList.value?.forEach { service ->
            duration += service.service.duration
        }
        // Sums the service durations in minutes: services of 30 and 45 minutes pass 75 to
        // getReservationDuration.
        _selectedDuration.value = getReservationDuration(duration)
    }

    fun setStartTime(calendar: Calendar) {
        _startTime.value = calendar
    }

    /**
     * Phone suggestions are refreshed only with the client-phone permission and a non-empty name.
     * The phone is filled in automatically only when exactly one client matches and the
     * reservation is new. An identical suggestion is skipped. A suggestion that is only the "+7("
     * prefix is also skipped unless the current phone has all 16 characters.
     */
    fun setClientName(clientName: String){
        _clientName.value = clientName
        if (SessionManager.hasPerm_ClientPhone()){
            if (clientName.isNotEmpty()) {
                _clientPhones.value = mDatabaseHandler.clientDbh.findByName(clientName.trim())
                if(_clientPhones.value?.size != 1) return
                if ((_mReservation.value?.id ?: -1) <= 0){
                    val suggestedPhone = _clientPhones.value?.get(0)?.readablePhoneNumber
                    if (suggestedPhone == _clientPhone.value) return
                    if("+7(" == suggestedPhone && _clientPhone.value?.length != 16) return

                    setPhoneNumber(suggestedPhone ?: "")
                }
            }

        }
    }

    /**
     * When the value equals what was last pushed to the edit text, it is stored without any
     * lookup, so the edit text echoing our own value does not start a new lookup. Only a complete
     * phone (see phoneIsCorrect) triggers the client lookup, the client status, the discount and
     * the name fill. The raw value is always stored.
     */
    fun setPhoneNumber(string: String) {
        if(_phoneEditTextValue.value == string){
            _clientPhone.value = string
            return
        }

        if (phoneIsCorrect(string)) {
            val client = mDatabaseHandler.clientDbh.findByPhone(string)
            val clientDiscount = client?.discount
            _clientStatus.value = client?.status
            // Service discounts are recalculated only when the phone really changes. An unknown
            // client, or one without a discount, counts as a client discount of 0.
            if (_clientPhone.value != string) {
                updateServicesWithClientDiscount(clientDiscount ?: 0)
            }
            _clientDiscountAmount.value = clientDiscount ?: 0
            showClientNameByPhone(client?.name)
            _phoneEditTextValue.value = string
        }
        _clientPhone.value = string
    }

    private fun getClient(phone: String): Client? {
        return if (phoneIsCorrect(phone)) mDatabaseHandler.clientDbh.findByPhone(phone) else null
    }

    /**
     * The name is replaced only with the client-phone permission, and only when the trimmed names
     * differ, so a name that is already correct is not reset.
     */
    private fun showClientNameByPhone(name: String?) {
        if(SessionManager.hasPerm_ClientPhone() && name != null && (_clientName.value == null || _clientName.value?.trim() != name.trim())) {
            _clientName.value = name
        }
    }

    /**
     * For each service, a service with no effective discount, or with a smaller discount than the
     * client's, switches to discount entry 0 set to the client amount. For example, client 15 over
     * a 10 percent service gives 15. Only the amount changes and entry 0 keeps its type. A larger,
     * different discount falls back to the catalog default from allServices, or to no discount
     * when that default is missing, deleted or inactive.
     */
    private fun updateServicesWithClientDiscount(discount : Int) {
        _serviceList.value?.forEach { servicesWithDiscount ->
            val service = servicesWithDiscount.service
            if(service.priceWithDiscount == service.price || (service.discountType?.amount ?: 0) < discount){
                servicesWithDiscount.service.discountType = servicesWithDiscount.discountTypes[0]
                servicesWithDiscount.service.discountType.amount = discount
            }else if ((service.discountType?.amount ?: 0) != discount){
                val defaultDiscount = allServices.get(service.id)
                if (defaultDiscount == null || defaultDiscount.isDeleted || !defaultDiscount.isDiscountActive) {
                    service.discountType = null
                } else {
                    val indexOf = servicesWithDiscount.discountTypes.map { it.name }.indexOf(defaultDiscount.name)
                    val discountType: DiscountType
                    if (indexOf != -1){
                        discountType = servicesWithDiscount.discountTypes[indexOf]
                        discountType.type = defaultDiscount.type
                        discountType.amount = defaultDiscount.amount
                    }else{
                        // The catalog default is missing from the list by name, so it is prepended
                        // and becomes the selected entry; this shifts the previous entry 0 to
                        // position 1.
                        servicesWithDiscount.discountTypes = servicesWithDiscount.discountTypes.toMutableList().apply { add(0, defaultDiscount) }
                        discountType = servicesWithDiscount.discountTypes[0]
                    }

                    service.discountType = discountType
                    service.discountType?.amount = defaultDiscount.amount
                }
            }
        }
        // The list objects were changed in place, so the value is reassigned to notify observers,
        // and the flag asks the adapter to redraw.
        _serviceList.value = _serviceList.value
        _notifyDataSetChanged.value = true
    }

    /**
     * Does nothing when the same master is chosen again. Otherwise it refreshes the service count
     * and discount map for the new master; a null master counts all services.
     */
    fun selectMasterByPosition(position: Int) {
        if (_masterList.value?.get(position) == _master.value) return

        _master.value = _masterList.value?.get(position)
        updateServiceCount(_master.value?.id ?: -1)
    }

    /**
     * Sets only the name and phone LiveData; the edit-text value, the client status and the
     * discounts are left unchanged.
     */
    fun setGuest() {
        Client.getGuestClient().let {
            _clientName.value = it.name
            _clientPhone.value = it.phoneNumber
        }
    }

    /**
     * When the phone is hidden, the guest client is used instead of the most recently used client.
     * Without the client-phone permission only the name is filled.
     */
    fun setLast() {
        val client: Client = (if (isClientPhoneHidden) Client.getGuestClient() else mDatabaseHandler.clientDbh.latestUsedClient)

        _clientName.value = client.name
        if (!SessionManager.hasPerm_ClientPhone()) {
            return
        }
        _clientPhone.value = client.readablePhoneNumber
        _clientStatus.value = client.status
        _phoneEditTextValue.value = client.readablePhoneNumber
    }

    /**
     * Positions count the "none" placeholder at 0, matching the reservationSources list.
     */
    fun selectReservationSourceByPosition(position: Int) {
        val source = reservationSources.value?.get(position)
        if (_selectedReservationSource.value == source) return
        _selectedReservationSource.value = source
    }

    fun setDuration(hour: Int, minute: Int) {
        _selectedDuration.value = ReservationDuration(hour = hour, minute = minute)
    }

    fun setCommentText(commentText: String) {
        _comment.value = commentText
    }

    fun onSaveBtnClick() {
        // An ordinary save never asks for a prepayment, even after a prepayment save that stopped
        // before reaching the server.
        withPrepayment = false
        try {
            saveChanges()
        } catch (e: InputValidationException) {
            Toast.error(app, e.message)
        }
    }

    /**
     * The prepayment flag stays set until the server answers, and is then reset on both success
     * and failure; an ordinary save clears it too.
     */
    private var withPrepayment : Boolean = false
    fun makReservationWithPrepayment() {
        withPrepayment = true
        try {
            saveChanges()
        } catch (e: InputValidationException) {
            Toast.error(app, e.message)
        }
    }

    /**
     * The order matters. Permissions are checked first, then at least one service is required,
     * then the reservation is filled in place. The shared reservation is updated before
     * ReservationUtil.validate runs, so a failed validation leaves the filled object in
     * _mReservation. No request is sent here; only the rejection-reason or master-not-working
     * dialog flag is raised.
     */
    private fun saveChanges() {
        checkPermissions()


        if (_serviceList.value.isNullOrEmpty()) {
            throw InputValidationException(app.getString(R.string.error_at_least_one_service))
        }

        val id = _mReservation.value?.id
        val duration = _selectedDuration.value?.toMinute() ?: 0
        // An existing reservation object is changed in place and keeps its id; a new Reservation
        // is created only when none was loaded or saved before.
        _mReservation.value = (_mReservation.value ?: Reservation()).apply {
            id?.let { this.id = it }
            // Building the client can insert a client row through handleAddedClient before
            // validation has run.
            reservationClients = setReservationClient().reservationClients
            reservationMasters = listOf(reservationMaster())
            // The total is the sum of the discounted prices: services at 1000 and 800 after
            // discount give 1800.
            totalPrice = _serviceList.value?.sumBy { it.service.priceWithDiscount }
            this.duration = duration
            // Seconds and milliseconds are cut from the stored start Calendar itself, not from a
            // copy.
            setStartTime(startTimeTruncated()?.timeInMillis)
            comment = _comment.value
            status = _reservationStatus.value ?: Reservation.Status.AWAITING


            // An unset selection also gives null, because a null id compares unequal to -1.
            paymentType =  if (_selectedPaymentType.value?.id != -1) _selectedPaymentType.value else null
            reservationClients?.firstOrNull()
                ?.source = if (_selectedReservationSource.value?.id != null) _selectedReservationSource.value else null

        }
        ReservationUtil.validate(_mReservation.value, app)
        if (_mReservation.value?.status == Reservation.Status.NOT_SERVED)
            showRejectionReason(true)
        else
            showMasterNotWorkDialog(true)
    }

    /**
     * Reuses the first existing master entry so that its id is kept on update; otherwise it fills
     * a new empty ReservationMaster.
     */
    private fun reservationMaster(): ReservationMaster? {
       return (if (_mReservation.value?.reservationMasters?.first() != null) _mReservation.value?.reservationMasters?.first() else ReservationMaster(null, null, null)).apply {
           this?.fillReservationMaster()
       }
    }

    /**
     * The end time is the start plus the selected duration in minutes. Each service is copied with
     * its price and discount fields. A discount type without an id is sent as null, which leaves
     * only discountAmount and discountAmountType to describe it.
     */
    private fun ReservationMaster.fillReservationMaster() = this.apply {
        master = ObjectWithId(_master.value?.id ?: -1)
        endTime = getEndTime(_selectedDuration.value?.toMinute() ?: 0).timeInMillis
        reservationServices = serviceList.value?.map {servicesWithDiscount ->
            ReservationService().apply {
                        service = servicesWithDiscount.service
                        price = servicesWithDiscount.service.price
                        discountAmountType = servicesWithDiscount.service.discountAmountType
                        discountAmount = servicesWithDiscount.service.discountAmount
                        discountType = servicesWithDiscount.service.discountType.let { discountType -> if (discountType?.id != null) discountType else null }
                    }
        } ?: listOf()
    }

    fun showMasterNotWorkDialog(value: Boolean) {
        _showMasterDoesNotWorkDialog.value = value
    }

    /**
     * The Reservation built here only carries the client list back to saveChanges.
     */
    private fun setReservationClient(): Reservation {
        val client = setValuesAndValidate()
        return Reservation().apply {
            reservationClients = listOf(client)
            reservationClients.first().clientName = clientName.value
        }
    }

    /**
     * Reuses the first client of the reservation so that its id is kept. A phone containing '*' is
     * the masked form and is sent as empty. A blank name becomes the guest string, which is also
     * written back to the LiveData. The first letter is upper-cased, so "abc" becomes "Abc".
     */
    private fun setValuesAndValidate(): ReservationClient {
        val client = _mReservation.value?.reservationClients?.first() ?: ReservationClient()
        var phone: String? = if (clientPhone.value?.contains("*") == true) "" else clientPhone.value
        var name = clientName.value?.trim()
        if (name.isNullOrEmpty()) {
            name = app.resources.getString(R.string.guest)
            _clientName.value = name
        }

        client.apply {
            clientName = (name.substring(0,1).toUpperCase() + name.substring(1))
            clientPhone = phone
        }

        return validate(client)
    }

    /**
     * A phone shorter than 11 characters (null counts as 0), other than exactly 1, is rejected
     * when non-empty and accepted when empty. For example, "123" fails and "" passes. At exactly
     * 11 characters a new reservation resolves or creates the client. An existing one returns its
     * stored first client, so the edited values are not applied to that client. Any other length
     * is returned unchanged.
     */
    private fun validate(client: ReservationClient?): ReservationClient {
        if (client == null) {
            throw InputValidationException(
                app.resources.getString(R.string.error_phone_not_set)
            )
        }
        return if (client.clientPhone?.length ?: 0 < 11 && client.clientPhone?.length != 1) {
            // a partially entered phone number is rejected
            if (!client.clientPhone.isNullOrEmpty())
            throw InputValidationException(
                app.resources.getString(R.string.error_phone_not_set)
            )
            else client
        } else if (client.clientPhone?.length == 11 && (_mReservation.value?.id ?: -1 <= 0)){
            handleAddedClient(client)
        } else if (client.clientPhone?.length == 11 && (_mReservation.value?.id ?: -1 > 0)) {
            val reservationId = _mReservation.value?.id

            val reservation = reservationId?.let {
                DatabaseHandler.getInstance(app).reservationDbh.findById(
                    it
                )
            }

            val reservationClient = reservation?.reservationClients
            if (reservationClient.isNullOrEmpty())
                handleAddedClient(client)
            else reservationClient.first()
        } else client
    }

    /**
     * Reuses the id of the first client found for the phone; otherwise inserts a
     * reservation-client row and uses its row id.
     */
    private fun handleAddedClient(client: ReservationClient): ReservationClient {
        //if new client added, check if client already exists, update id, otherwise create new
        val newClient = mDatabaseHandler.clientDbh.findClientListByPhone(client.clientPhone)
        if (newClient.isNotEmpty()) {
            client.id = newClient[0].id
        } else {
            val rowId = mDatabaseHandler.reservationClientDbh.create(client)
            client.id = rowId.toInt()
        }
        return client
    }

    fun showRejectionReason(value: Boolean) {
        _showRejectionReasonDialog.value = value
    }

    /**
     * An id above 0 needs the edit permission; anything else counts as a new reservation and needs
     * the create permission.
     */
    private fun checkPermissions() {

        if (_mReservation.value?.id ?: -1 > 0){
            if (!SessionManager.hasPerm_ReservationEdit()) {
                throw InputValidationException(app.resources.getString(R.string.no_permission))
            }
        } else {
            if (!SessionManager.hasPerm_ReservationCreate()) {
                throw InputValidationException(app.resources.getString(R.string.no_permission))
            }
        }
    }

    fun persist() {
        sendToServer(Const.URL_ADD_RESERVATION)
    }

    /**
     * The status is set to LOADING before the JSON is built; a JSONException at that point shows a
     * toast and returns without changing the status again. The method follows from the
     * reservation. A new one is POSTed to the base URL. An existing one is PUT to url/id. An
     * existing one marked deleted is DELETEd with only the first client's rejection reason.
     */
    private fun sendToServer(url: String) {

        val reservation = _mReservation.value
        _sendReservationStatus.value = ApiStatus.LOADING
        reservation?.firm = ObjectWithId.newInstance(Config.CURR_SALON_ID)
        val manager = RequestManager(app)
        val json: JSONObject
        try {
            json = JSONObject().apply {
                put("reservation", reservation?.toJson())
                put("withPrepayment", withPrepayment)
            }
        } catch (e: JSONException) {
            Toast.error(app, e.message)
            return
        }

        manager.setOnStatusListener(object : RequestManager.OnStatusListener {
            // A reservation without a local id is synced as a new row. One with an id gets the
            // local id copied onto the server copy and is updated. The screen is closed even if
            // the reply cannot be parsed, and DONE is posted in both cases.
            override fun onSuccess(jsonData: String) {

                try {
                    val jsonObject = JSONObject(jsonData)
                    val json = jsonObject.getJSONObject("data").getJSONObject("reservation")
                    val message = jsonObject.getString("message")
                    Toast.success(app, message)

                    val serverReservation = Reservation.fromJson(json)
                    if (url == Const.URL_ADD_RESERVATION && reservation?.id == null) {
                        mDatabaseHandler.reservationDbh.syncReservation(serverReservation)
                    } else if (reservation?.id != null) {
                        serverReservation.id = reservation.id ?: -1
                        mDatabaseHandler.reservationDbh.update(serverReservation)
                    }

                    _closeReservationActivity.value = true
                    withPrepayment = false

                } catch (e: JSONException) {
                    _closeReservationActivity.value = true

                    Toast.error(app, e.message)
                }

                _sendReservationStatus.value = ApiStatus.DONE
            }

            override fun onFailure(code: Int, error: String) {
                _sendReservationStatus.value = ApiStatus.ERROR
                withPrepayment = false
                Toast.error(app, error)
            }
        })
        if (reservation?.id != null && !reservation.isDeleted) {
            manager.put(url + "/" + reservation.id, json)
        } else if (reservation?.id != null && reservation.isDeleted) {
            val rJson = JSONObject()

            rJson.put("rejectionReason", reservation.reservationClients.first().rejectionReason)
            manager.delete(url + "/" + reservation.id, rJson)
        } else {
            manager.post(url, json)
        }
    }

    fun setCloseReservationActivity(value: Boolean) {
        _closeReservationActivity.value = value
    }

    /**
     * Changes the Calendar held by _startTime in place without posting a new value: 10:15:42.500
     * becomes 10:15:00.000.
     */
    private fun startTimeTruncated(): Calendar? {
        _startTime.value?.set(Calendar.SECOND, 0)
        _startTime.value?.set(Calendar.MILLISECOND, 0)
        return _startTime.value
    }

    /**
     * Works on a clone, so the start time itself is not moved: a 10:00 start with 90 minutes gives
     * 11:30.
     */
    private fun getEndTime(duration: Int): Calendar {
        val end = (_startTime.value?.clone() as Calendar)
        end.add(Calendar.MINUTE, duration)
        return end
    }

    /**
     * The rejection reason is stored on the first client, and persist then takes the DELETE branch
     * for a reservation that has an id. checkPermissions is not called here; the removal
     * permissions are checked in showRemovalReasonDialog.
     */
    fun removeReservation(reason: String) {
        _mReservation.value?.reservationClients?.get(0)?.rejectionReason = reason
        _mReservation.value?.isDeleted = true
        persist()
    }

    /**
     * Requires both the remove and the edit permission; without them a toast is shown and the flag
     * stays unchanged.
     */
    fun showRemovalReasonDialog(value: Boolean = true) {
        try {
            if (!SessionManager.hasPerm_ReservationRemove() || !SessionManager.hasPerm_ReservationEdit())
                throw InputValidationException(app.getString(R.string.no_permission))
            _showRemovalReasonDialog.value = value
        } catch (e: InputValidationException) {
            Toast.error(app, e.message)
        }
    }

    fun setReservationStatus(status: Reservation.Status){
        _reservationStatus.value = status
    }

    /**
     * Positions count the cash type at 0, matching the paymentTypes list.
     */
    fun selectPaymentTypeByPosition(position: Int) {
        val paymentType = _paymentTypes.value?.get(position)
        if (_selectedPaymentType.value == paymentType) return
        _selectedPaymentType.value =  _paymentTypes.value?.get(position)
    }

    fun pickContact(value: Boolean) {
        _openAndPickContact.value = value
    }

    fun showDialogWithPositiveBtn(operation: String?) {
        _showDialogWithPositiveBtn.value = operation
    }

    /**
     * true builds the link from the start time, the current salon and the client phone; false
     * posts null so observers can reset.
     */
    fun generateWhatsappUrl(value: Boolean) {
        if (value) {
            val salon = mDatabaseHandler.firmDbh.findById(Config.CURR_SALON_ID)
            _whatsappUrl.value = generateWhatsappUrl(
                app,
                DateUtil.getTimeInString(_startTime.value),
                DateUtil.getDateWithoutDayOfWeek(_startTime.value),
                salon,
                _clientPhone.value ?: ""
            )
        } else _whatsappUrl.value = null
    }

    fun callToPhone(value: Boolean) {
        _callToPhone.value = value
    }

    /**
     * A complete phone has exactly 16 characters; a '*' marks the masked form and makes it
     * incomplete.
     */
    private fun phoneIsCorrect(it: String): Boolean = it.length == 16 && !it.contains("*")
}
