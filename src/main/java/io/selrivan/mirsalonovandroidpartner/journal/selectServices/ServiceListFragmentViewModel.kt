/*
 * Builds the list of labels and services to choose from, keeps one unfiltered copy of it and
 * publishes narrowed views of that copy through serviceList. getServiceListByMasterID must run
 * first, since filterServices and setSelectedServices both start from allServices, which is empty
 * until then. setClientDiscount writes a percentage discount into the Service objects themselves.
 * It reloads from the database when the discount drops or is negative, and raises
 * notifyDataSetChanged because changes made in place do not show up as new items.
 */
package io.selrivan.mirsalonovandroidpartner.journal.selectServices

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.selrivan.database_handler.DatabaseHandler
import io.selrivan.model.DiscountType
import io.selrivan.model.Master
import io.selrivan.model.PaymentType.AmountType
import io.selrivan.model.Service
import io.selrivan.utils.Const

internal fun List<SelectableServiceItem>.setDiscountForEveryService(discountAmount: Int) {
    // A service takes the client's percentage when it has no discount, when its own discount is
    // smaller, or when its price equals its discounted price. For example, a price of 1000 with a
    // fixed 100 off counts as 10 percent, so a client discount of 15 replaces it with 15 percent.
    forEach { if (it is Service && (it.discountType == null || updateDefaultDiscount(it, discountAmount) || it.price == it.priceWithDiscount)) it.discountType = DiscountType.newInstance(discountAmount, AmountType.PERCENT, null) }
}

/**
 * Если процент скидки для заказчика больше для конкретного сервиса  то скидка по умолчанию была задана быть не может
 */
fun updateDefaultDiscount(service: Service, clientDiscountAmount: Int) =
    ((service.discountType?.type == AmountType.PERCENT && (service.discountType?.amount
        ?: 0) < clientDiscountAmount)
            || (service.discountType?.type == AmountType.SPECIFIC_SUM && convertSpecificSumToPercent(service) < clientDiscountAmount))

/**
 * Convert sum in percents
 */
fun convertSpecificSumToPercent(service: Service) = (service.discountType!!.amount * 100) / service.price

class ServiceListFragmentViewModel(
    application: Application,
    masterId: Int
) : AndroidViewModel(application) {
    /**
     * Last applied client discount; setClientDiscount compares against it before overwriting it at
     * the end.
     */
    private var discountAmount = 0
    private var databaseHandler: DatabaseHandler = DatabaseHandler.getInstance(application)
    private var allServices: List<SelectableServiceItem> = emptyList()
    /**
     * Kept between calls; only a call with a positive masterId rewrites it.
     */
    private var notFilteredPopularServices: List<Service> = listOf()
    private val _serviceList = MutableLiveData<List<SelectableServiceItem>>()
    private var _masterId = masterId
    private val _notifyDataSetChanged = MutableLiveData<Boolean>()

    val serviceList: LiveData<List<SelectableServiceItem>>
        get() = _serviceList

    val notifyDataSetChanged: LiveData<Boolean>
        get() = _notifyDataSetChanged

    fun filterServices(query: String) {
        _serviceList.value = allServices.filter {
            if (it is Service) it.name?.toLowerCase()
                ?.contains(query.toLowerCase()) == true else true
        }.checkLabelNeeds()
    }

    fun setSelectedServices(list: List<Service>?) {
        if (list == null) return
        // Hides services already chosen while keeping every label; checkLabelNeeds then drops
        // labels left without services.
        _serviceList.value = allServices.filter { if (it is Service) !list.contains(it) else true }
            .checkLabelNeeds()
    }

    fun getServiceListByMasterID(masterId: Int) {
        if (masterId > 0) {
            val master = databaseHandler.masterDbh.findById(masterId) as Master
            val masterPopularServices: MutableList<Service> = mutableListOf()
            // Popular services are looked up with the master object as key, then swapped for the
            // master's own record of each service; services with no such record are skipped.
            val popularServices =
                Const.sMasterServiceHashMap[master]

            popularServices?.forEach { service: Service ->
                val masterService =
                    databaseHandler.masterServiceDbh.findServiceByServiceId(
                        master.id,
                        service.id
                    )

                masterService?.let { masterPopularServices.add(it) } // It can be a null
            }

            notFilteredPopularServices = masterPopularServices.toList()
        }

        val services =
            if (masterId > 0) databaseHandler.masterServiceDbh.findMasterServices(masterId)
            else databaseHandler.serviceDbh.findAll()

        // An insertion-ordered set, so an item equal to one already added is kept only at its
        // first place, under the first label.
        val list = mutableSetOf<SelectableServiceItem>()

        if (notFilteredPopularServices.isNotEmpty()) list.add(Label("Популярные"))

        list.addAll(notFilteredPopularServices)

        list.add(Label("Все"))

        list.addAll(services)

        _serviceList.value = list.toList().checkLabelNeeds()

        // The trimmed list becomes the base that later filtering and discount calls work from.
        allServices = _serviceList.value ?: emptyList()
    }

    private fun List<SelectableServiceItem>.checkLabelNeeds(): List<SelectableServiceItem> {
        if (this.isEmpty()) return this

        // A list holding only labels becomes empty. When the second item is a label, the first
        // item is dropped, e.g. ["Популярные", "Все", s1] gives ["Все", s1]. Otherwise a trailing
        // label is cut, e.g. ["Популярные", p1, "Все"] gives ["Популярные", p1]. Only one trim
        // applies per call.
        return if (this.filterIsInstance<Label>().size == this.size) emptyList()
        else if (this[1] is Label)
            this.subList(1, this.size)
        else if (this.last() is Label)
            this.subList(0, this.lastIndex)
        else
            this
    }

    fun setMasterId(masterId: Int) {
        // Only records the id for later reloads in setClientDiscount; the list is not reloaded
        // here.
        _masterId = masterId
    }

    fun setClientDiscount(discountAmount: Int) {
        if (discountAmount == this.discountAmount) return

        if (discountAmount >= 0) {
            // A lower discount starts again from the services' own discounts, which the higher one
            // replaced.
            if (discountAmount < this.discountAmount) getServiceListByMasterID(_masterId)
            // list holds the same Service objects as allServices, so the discount written below
            // shows up in it, and assigning it back notifies observers again.
            val list = _serviceList.value

            // Services hidden by the filter or the selection get the discount too.
            allServices.setDiscountForEveryService(discountAmount)

            _serviceList.value = list
        } else getServiceListByMasterID(_masterId)

        // Raised on every real change, negative values included, because the ids DiffCallback
        // compares stay the same when services are changed in place.
        _notifyDataSetChanged.value = true

        // Stored last, so the lower-discount check above compares with the previous value. For
        // example, after -1, a later 10 counts as higher and is applied without a reload.
        this.discountAmount = discountAmount
    }
}
