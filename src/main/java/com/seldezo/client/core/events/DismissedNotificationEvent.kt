/*
 * Carries a notification id string and returns it unchanged from NotificationDismissedEvent's
 * getNotificationId.
 */
package com.seldezo.client.core.events

import com.seldezo.events.NotificationDismissedEvent

internal class DismissedNotificationEvent(private val notificationId: String) : BaseEvent(170), NotificationDismissedEvent {
    override fun getNotificationId(): String {
        return notificationId
    }
}
