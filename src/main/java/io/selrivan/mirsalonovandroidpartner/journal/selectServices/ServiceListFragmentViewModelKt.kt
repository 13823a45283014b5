package io.selrivan.mirsalonovandroidpartner.journal.selectServices

import io.selrivan.model.DiscountType
import io.selrivan.model.PaymentType.AmountType
import io.selrivan.model.Service

/**
 * Gives every service the client's percent discount when it has none, when its own discount is
 * smaller, or when its discounted price equals its price.
 */
internal fun List<SelectableServiceItem>.setDiscountForEveryService(discountAmount: Int) {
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
