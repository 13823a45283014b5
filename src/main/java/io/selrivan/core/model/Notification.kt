package io.selrivan.core.model

/**
 * One of the salon's notifications as GET "push" returns it. type is e.g. "NEW_RESERVATION";
 * entityId is the id of the reservation it is about; createTime is in epoch milliseconds; seen is
 * false until a page holding it has been loaded once.
 */
data class Notification(
    val id: Int,
    val type: String,
    val title: String,
    val body: String,
    val entityId: Int,
    val createTime: Long,
    val seen: Boolean
)
