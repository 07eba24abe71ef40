/*
 * Extends Event with the non-null string id of a notification.
 */
package com.seldezo.events

interface NotificationDismissedEvent : Event {
    fun getNotificationId(): String
}
