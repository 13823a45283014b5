/*
 * Holds one page of notifications and counts as empty when that list is.
 */
package io.selrivan.notifications

import io.selrivan.core.model.Container
import io.selrivan.core.model.Notification

data class NotificationsScreenData(
    val notifications: List<Notification>
) : Container {
    override fun isEmpty(): Boolean {
        return notifications.isEmpty()
    }
}
