/*
 * Callback that receives the push notification service whose configuration changed.
 */
package com.seldezo.notifications

interface PushNotificationsConfigEvents {
    fun onConfigChanged(pushNotifications: PushNotifications)
}
