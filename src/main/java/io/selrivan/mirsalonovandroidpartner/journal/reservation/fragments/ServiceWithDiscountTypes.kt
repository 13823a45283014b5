/*
 * Pairs a service with a list of discount types and an optional master, all reassignable.
 */
package io.selrivan.mirsalonovandroidpartner.journal.reservation.fragments

import io.selrivan.model.DiscountType
import io.selrivan.model.Master
import io.selrivan.model.Service

data class ServiceWithDiscountTypes(
    var service: Service,
    var discountTypes: List<DiscountType>,
    var master: Master? = null
)
