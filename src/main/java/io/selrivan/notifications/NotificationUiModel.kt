package io.selrivan.notifications

import io.selrivan.core.model.Notification
import java.util.Calendar

/**
 * A row of the notifications list: a notification or the day separator above a day's first one.
 */
sealed class NotificationUiModel {
    /**
     * A data class, so equality follows Notification.equals; areContentsTheSame relies on it.
     */
    data class NotificationModel(val notification: Notification) : NotificationUiModel()

    /**
     * calendar is a moment of the day the separator heads.
     */
    data class SeparatorModel(val calendar: Calendar) : NotificationUiModel()
}
