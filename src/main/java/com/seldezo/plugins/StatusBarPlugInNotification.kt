/*
 * Shows a plug-in notification in the Android status bar through a NotificationHelper. Making it
 * visible registers it with the manager, creates the helper once with a fresh request code,
 * rebuilds the content and shows it. Hiding it unregisters it, hides the helper and closes the
 * intent handlers. Each rebuild in notifyChanged first closes the previous handlers, then
 * registers new ones with an IntentDispatcher for the primary action, the delete intent and each
 * extra button, keeping their Closeables for the next rebuild or hide.
 */
package com.seldezo.plugins

import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.seldezo.core.ServiceLocator
import com.seldezo.ui.ProxyActivity
import com.seldezo.ui.notifications.NotificationHelper
import com.seldezo.ui.notifications.NotificationIconReceiver
import com.seldezo.util.IntentDispatcher
import java.io.Closeable
import java.lang.ref.SoftReference

internal class StatusBarPlugInNotification(manager: PlugInNotificationManagerImpl, statusBarNotificationChannelId: String) : BasePlugInNotification() {

    /** The Android notification channel ID. */
    private val channelId: String = statusBarNotificationChannelId

    /** The local notification. */
    private var notificationHelper: NotificationHelper? = null

    /** This notification's status bar notification manager. */
    private val managerRef: SoftReference<PlugInNotificationManagerImpl?> = SoftReference(manager)

    /** This notification's Android intent helper closeable instances. */
    private val closeables: MutableList<Closeable> = mutableListOf()

    /** Guards the creation of the local notification. */
    private val closeLock: Any = Any()

    override fun isDismissable(): Boolean = visible

    /** Status of this notification. */
    private var visible: Boolean = false

    /**
     * The order matters: the helper must exist before notifyChanged, which returns early without
     * one, and content is built before show.
     */
    override fun setVisible(value: Boolean) {
        visible = value
        if (value) {
            managerRef.get()?.register(this)
            // The lock keeps concurrent calls from creating more than one helper.
            synchronized(closeLock) {
                if (this.notificationHelper == null) {
                    this.notificationHelper = NotificationHelper.create(ServiceLocator.context, nextRequestCode(), this.channelId)
                }
            }
            notifyChanged()
            this.notificationHelper?.show()
        } else {
            managerRef.get()?.unregister(this)
            this.notificationHelper?.hide()
            closeAll()
        }
    }

    override fun dismiss(dismissal: PlugInNotification.DismissalSource) {
        setVisible(false)
        dismissHandler?.invoke(dismissal)
    }

    override fun notifyChanged() {
        // Closing comes before the visibility check, so a rebuild while hidden leaves no handlers
        // behind.
        closeAll()

        if (!isDismissable()) {
            return
        }
        val context = ServiceLocator.context
        val notificationHelper = this.notificationHelper ?: return
        // Title and text both come from the primary action's text, localized when flagged. Both
        // are null when no action is selected.
        notificationHelper.setContentTitle(selectedLabel).setContentText(selectedText).setLines(lines)
            .setUseInboxStyle(true).setAutoCancel2(true)
        // titleRes is used as the small icon, and subtitleRes is resolved as a color resource.
        notificationHelper.setSmallIcon2(titleRes).setLargeImage(image).setColor2(ContextCompat.getColor(context, subtitleRes))
        val action = primaryAction
        if (action != null) {
            // UI-opening actions go through the ProxyActivity launcher, the others through the
            // notification receiver.
            val pendingIntentFactory = getPendingIntentFactory(action.opensUi)
            // register returns a pair: the first part builds the pending intent, and the second is
            // a Closeable tracked for release. On tap, the handler hides the notification if
            // dismissOnTap is set and then runs tapAction.
            val entry = pendingIntentFactory.register(
                createActionKey("action", context, notificationHelper, "")
            ) { _, _ ->
                if (action.dismissOnTap) {
                    setVisible(false)
                }
                action.tapAction()
            }
            notificationHelper.setContentIntent2(pendingIntentFactory.createPendingIntent(entry.first))
            track(entry.second)
        }
        // The delete intent exists only while a dismissHandler is set. When the user clears the
        // notification, it hides and reports VIA_SYSTEM.
        if (dismissHandler != null) {
            val pendingIntentFactory = getPendingIntentFactory(false)
            val entry = pendingIntentFactory.register(createActionKey("cancel", context, notificationHelper, "")) { _, _ ->
                setVisible(false)
                dismissHandler?.invoke(PlugInNotification.DismissalSource.VIA_SYSTEM)
            }
            notificationHelper.setDeleteIntent2(pendingIntentFactory.createPendingIntent(entry.first))
            track(entry.second)
        }
        val buttons = mutableListOf<NotificationCompat.Action>()
        // Each read of actions yields new copies with text already localized. Each key ends in the
        // button id, so buttons that share an id share a key.
        for (button in actions) {
            val pendingIntentFactory = getPendingIntentFactory(button.opensUi)
            val entry = pendingIntentFactory.register(createActionKey("other", context, notificationHelper, button.id)) { _, _ ->
                if (button.dismissOnTap) {
                    setVisible(false)
                }
                button.tapAction()
            }
            buttons += NotificationCompat.Action(null, button.text, pendingIntentFactory.createPendingIntent(entry.first))
            track(entry.second)
        }
        notificationHelper.setActions(buttons)
    }

    private fun getPendingIntentFactory(opensUi: Boolean): IntentDispatcher =
        if (opensUi) ProxyActivity.proxyLauncher else NotificationIconReceiver.notificationAction

    /**
     * The list itself is the monitor, which closeAll also locks.
     */
    private fun track(action: Closeable) {
        synchronized(closeables) {
            closeables += action
        }
    }

    /**
     * Example: "com.seldezo::com.seldezo.plugins.StatusBarPlugInNotification::7::other::reply".
     * Primary and cancel keys pass an empty action, so they end in "::".
     */
    private fun createActionKey(suffix: String, context: Context, notificationHelper: NotificationHelper, action: String): String =
        context.packageName
        .plus("::")
        .plus(StatusBarPlugInNotification::class.java.name)
        .plus("::")
        .plus(notificationHelper.id)
        .plus("::")
        .plus(suffix)
        .plus("::")
        .plus(action)

    private fun closeAll() {
        synchronized(closeables) {
            for (closeable in closeables) {
                closeable.close()
            }
            closeables.clear()
        }
    }

    /**
     * The counter is shared by all instances. It starts at 32768, so the first notification gets
     * 32769, and each later one gets the next number.
     */
    companion object {
        /** Status bar request code counter. */
        private var requestCode: Int = 32768

        /** Request code synchronization lock. */
        private val requestLock: Any = Any()

        /** Returns the next request code for a new status bar notification. */
        private fun nextRequestCode(): Int =
            synchronized(requestLock) {
                // After Int.MAX_VALUE, the pre-increment wraps to Int.MIN_VALUE.
                ++requestCode
            }
    }
}
