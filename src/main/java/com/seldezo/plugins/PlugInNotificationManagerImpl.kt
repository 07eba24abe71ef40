package com.seldezo.plugins

import android.app.Activity
import com.seldezo.core.UiManager
import dagger.Lazy
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow

class PlugInNotificationManagerImpl @Inject constructor(uiManagerProvider: Lazy<UiManager>) : PlugInNotificationManager {

    /** Reference to the notification state manipulation lock. */
    private val lock: Any = Any()

    /** Reference to the lazy instance of the UI manager. */
    private val uiManagerLazy: Lazy<UiManager> = uiManagerProvider

    /** Notification channel ID used when no sound is played. */
    private val silentChannelId: String
        get() {
            // Read from UiManager on every call, so the Lazy is resolved only when a status bar
            // notification is created.
            return uiManagerLazy.get().appName
        }

    /** Notification channel ID used when a sound is played. */
    private val soundChannelId: String
        get() {
            return uiManagerLazy.get().alertsChannelId
        }

    /** Contains all notifications registered by callers. */
    private val notifications: MutableSet<PlugInNotification> = HashSet()

    override val count: Int
        get() = synchronized(lock) {
            // Counts only notifications that are both dismissable and clickable. Registered ones
            // failing either check stay in the set but add nothing.
            val sum = notifications.sumOf { if (it.isDismissable() && it.isClickable()) 1 else 0 }
            sum
        }

    /** A source of notification count updates. */
    override val countFlow: MutableStateFlow<Int> = MutableStateFlow(0)

    override fun clear() {
        // Copies a snapshot under the lock and dismisses outside it. Dismissing calls back into
        // unregister, which would otherwise modify the set during iteration.
        val plugInNotifications: Array<out PlugInNotification> = synchronized(lock) {
            notifications.toTypedArray()
        }
        for (note in plugInNotifications) {
            note.dismiss(PlugInNotification.DismissalSource.VIA_SELDEZO)
        }
        // Resets the flow even if some notification's dismiss left it registered.
        countFlow.value = 0
    }

    override fun createStatusBarNotification(playSound: Boolean): PlugInNotification =
        StatusBarPlugInNotification(this, if (playSound) soundChannelId else silentChannelId)

    override fun findNotification(id: String): PlugInNotification? =
        synchronized(lock) {
            notifications.firstOrNull { it.tag == id }
        }

    override fun createNotification(context: Activity): PlugInNotification =
        DialogPlugInNotification(this, context)

    /** Registers a new notification. */
    fun register(notification: PlugInNotification) {
        synchronized(lock) {
            // The HashSet ignores repeat registration of the same instance. The count is
            // recomputed under the same lock, so the flow value matches the set.
            notifications.add(notification)
            countFlow.value = count
        }
    }

    /** Unregisters an existing notification. */
    fun unregister(notification: PlugInNotification) {
        synchronized(lock) {
            notifications.remove(notification)
            countFlow.value = count
        }
    }

    companion object {

        /** Does nothing. */
        @JvmStatic
        fun initialize() {
        }
    }
}
