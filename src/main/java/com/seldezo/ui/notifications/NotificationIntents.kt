/*
 * Builds the intents behind message notifications and handles them when they come back.
 * createActivateIntent yields the package's launch intent while offline, otherwise a ProxyActivity
 * intent with the activate action; createDeleteIntent targets NotificationIconReceiver with the
 * delete action. handleIntent dispatches on the action: activation starts the UI manager's
 * settings intent carrying the original extras, deletion informs the message notification manager
 * and posts a dismissal event on the bus. Every dependency is Lazy and resolved only when a method
 * needs it.
 */
package com.seldezo.ui.notifications

import android.content.Context
import android.content.Intent
import com.seldezo.client.core.events.DismissedNotificationEvent
import com.seldezo.core.UiManager
import com.seldezo.messages.MessageNotificationManager
import com.seldezo.pttbus.PttBus
import com.seldezo.ui.ProxyActivity
import dagger.Lazy
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class NotificationIntents @Inject constructor(
    @ApplicationContext
    private val appContext: Context,
    private val messageNotificationManagerProvider: Lazy<MessageNotificationManager>,
    private val uiManagerProvider: Lazy<UiManager>,
    private val pttBusProvider: Lazy<PttBus>,
) {
    /**
     * Boolean extra set to true on intents that the app's own notifications start.
     */
    val extraKey: String get() = EXTRA_FROM_NOTIFICATION

    fun createActivateIntent(
        username: String,
        channel: Boolean,
        accountId: String,
        connectChannelOnClick: Boolean,
        invitedCoworkerJoined: Boolean,
    ): Intent {
        // Offline, the contact name and channel flag go under the short extra keys; a package
        // without a launch intent gets an empty Intent. Online, the action string equals
        // ACTION_ACTIVATE, so handleIntent recognizes it.
        val openContactsScreen = uiManagerProvider.get().isOffline
        if (openContactsScreen) {
            val packageManager = this.appContext.packageManager
            val launchIntent = packageManager.getLaunchIntentForPackage(this.appContext.packageName)
            launchIntent?.putExtra(EXTRA_CONTACT_NAME, username)
            launchIntent?.putExtra(EXTRA_IS_CHANNEL, channel)
            return launchIntent ?: Intent()
        }

        val intent = Intent("com.seldezo.activateNotification", null)
        intent.setClassName(appContext, ProxyActivity::class.java.getName())
        intent.putExtra("com.seldezo.name", username)
        intent.putExtra("com.seldezo.channel", channel)
        intent.putExtra("com.seldezo.accountId", accountId)
        intent.putExtra("com.seldezo.connectChannel", connectChannelOnClick)
        // The history screen opens unless invitedCoworkerJoined is true; ContactNotifier passes
        // its isPriority flag here.
        intent.putExtra("com.seldezo.openHistoryScreen", !invitedCoworkerJoined)
        return intent
    }

    /**
     * Returns true only for the two actions this class creates, letting the caller handle any
     * other intent.
     */
    fun handleIntent(context: Context, intent: Intent): Boolean {
        when (intent.action) {
            ACTION_DELETE -> {
                dismissNotification(intent)
                return true
            }
            ACTION_ACTIVATE -> {
                launchContactActivity(context, intent)
                return true
            }
        }
        return false
    }

    fun createDeleteIntent(
        username: String,
        channel: Boolean,
        accountId: String,
        id: String?,
    ): Intent {
        val intent = Intent(ACTION_DELETE, null)
        intent.setClassName(this.appContext, NotificationIconReceiver::class.java.getName())
        intent.putExtra("com.seldezo.name", username)
        intent.putExtra("com.seldezo.channel", channel)
        intent.putExtra("com.seldezo.accountId", accountId)
        intent.putExtra("com.seldezo.id", id)
        return intent
    }

    /**
     * CLEAR_TOP is added to the existing flags, then every extra of the incoming intent is copied
     * after the activateContact marker.
     */
    private fun launchContactActivity(context: Context, intent: Intent) {
        val intent2 = uiManagerProvider.get().settingsIntent
        intent2.flags = intent2.flags or Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent2.putExtra("com.seldezo.activateContact", true)
        intent2.putExtras(intent)
        context.startActivity(intent2)
    }

    /**
     * Missing strings become empty and the channel flag defaults to false; the manager is told
     * before the DismissedNotificationEvent is posted with the id.
     */
    private fun dismissNotification(intent: Intent) {
        var name = intent.getStringExtra("com.seldezo.name")
        val isChannel = intent.getBooleanExtra("com.seldezo.channel", false)
        var accountId = intent.getStringExtra("com.seldezo.accountId")

        val messageNotificationManager = messageNotificationManagerProvider.get()
        if (name == null) {
            name = ""
        }
        if (accountId == null) {
            accountId = ""
        }
        messageNotificationManager.notifyChannel(name, isChannel, accountId)

        var id = intent.getStringExtra("com.seldezo.id")
        if (id == null) {
            id = ""
        }
        pttBusProvider.get().post(DismissedNotificationEvent(id))
    }

    companion object {
        private const val ACTION_ACTIVATE = "com.seldezo.activateNotification"
        private const val ACTION_DELETE = "com.seldezo.deleteNotification"
        private const val EXTRA_CONTACT_NAME = "contact_name"
        private const val EXTRA_IS_CHANNEL = "is_channel"
        private const val EXTRA_FROM_NOTIFICATION = "com.seldezo.fromNotification"
    }
}
