package io.selrivan.core

import io.selrivan.core.model.Notification

/**
 * The activity that hosts the screens; a screen hands it what should open somewhere else.
 */
interface NavigationHost {
    /**
     * A tap on a notification in the list.
     */
    fun handleNotificationClick(notification: Notification)
}
