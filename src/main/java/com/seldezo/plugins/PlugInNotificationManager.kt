package com.seldezo.plugins

import android.app.Activity
import com.seldezo.notifications.NotificationManager

/**
 * Manages the relationship between instances of [PlugInNotification] and the system.
 */
interface PlugInNotificationManager : NotificationManager {

    /**
     * Returns a new instance of [PlugInNotification] for the given activity.
     *
     * @return A newly created notification.
     */
    fun createNotification(context: Activity) : PlugInNotification

    /**
     * Returns a new instance of [PlugInNotification] that displays on the status bar.
     *
     * @param playSound Whether to play a sound when displaying the notification.
     * @return A newly created notification.
     */
    fun createStatusBarNotification(playSound: Boolean = false) : PlugInNotification

    /**
     * Finds an existing instance of a [PlugInNotification].
     *
     * @param id The ID of the notification to find.
     * @return The notification instance, or `null` if it cannot be found.
     */
    fun findNotification(id: String) : PlugInNotification?
}
