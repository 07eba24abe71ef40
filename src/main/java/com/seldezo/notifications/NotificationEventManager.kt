/*
 * Extends the count-and-clear notification contract with posting a single event.
 */
package com.seldezo.notifications

import com.seldezo.events.NotificationEvent

interface NotificationEventManager : NotificationManager {
    fun postNotification(notification: NotificationEvent): Boolean
}
