/*
 * Bundles the data returned at login: a sync time, an optional user and firm list, and lists of
 * clients, services, masters, schedules, reservations and related entities.
 */
package io.selrivan.model

data class LoginResponse(
    val syncTime: Long,
    val user: User?,
    val firms: List<Salon>?,
    val clients: List<Client>,
    val sources: List<Source>,
    val discountTypes: List<DiscountType>,
    val categories: List<Category>,
    val services: List<Service>,
    val paymentTypes: List<PaymentType>,
    val masters: List<Master>,
    val masterSchedules: List<MasterSchedule>,
    val restTimes: List<RestTime>,
    val masterServices: List<MasterService>,
    val reservations: List<Reservation>
)
