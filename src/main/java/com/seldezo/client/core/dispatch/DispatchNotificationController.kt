/*
 * Keeps one status-bar notification per dispatcher channel that lists its pending calls, and hides
 * it when none remain. clearForChannel is the entry point. Under a lock on this object it reuses
 * the notification stored in notificationsByChannelId or creates one, fills in its action and text
 * lines, and stores it. clearAll hides and forgets every notification. visibleCount counts
 * notifications created and not yet hidden, and the profile image helper is released when that
 * count reaches 0; avatars arrive asynchronously through onImageReady.
 */
package com.seldezo.client.core.dispatch

import com.seldezo.accounts.GetActiveAccountUseCase
import com.seldezo.config.Config
import com.seldezo.contacts.Contact
import com.seldezo.contacts.profiles.ProfileImageHelper
import com.seldezo.contacts.profiles.ProfileImageHelperEvents
import com.seldezo.core.AppSection
import com.seldezo.core.DisplayNames
import com.seldezo.core.R
import com.seldezo.core.UiManager
import com.seldezo.core.images.ReferencedImage
import com.seldezo.dispatch.notifications.DispatchNotificationManager
import com.seldezo.lifecycle.ForegroundActivityTracker
import com.seldezo.localization.LanguageManager
import com.seldezo.messages.LocationMessage
import com.seldezo.messages.PictureMessage
import com.seldezo.messages.TextMessage
import com.seldezo.messages.VoiceMessage
import com.seldezo.plugins.PlugInNotification
import com.seldezo.plugins.PlugInNotificationAction
import com.seldezo.plugins.PlugInNotificationManager
import com.seldezo.plugins.dispatch.DispatchCall
import com.seldezo.plugins.dispatch.DispatchCallStatus
import com.seldezo.plugins.dispatch.DispatchChannel
import com.seldezo.ui.UiHelper
import dagger.Lazy
import javax.inject.Inject

class DispatchNotificationController @Inject constructor(
    private val plugInNotifications: Lazy<PlugInNotificationManager>,
    private val displayNames: DisplayNames,
    private val languageManager: LanguageManager,
    private val profileImageHelper: ProfileImageHelper,
    private val config: Config,
    private val foregroundTracker: ForegroundActivityTracker,
    private val uiManager: UiManager,
    private val activeAccount: GetActiveAccountUseCase
): DispatchNotificationManager, ProfileImageHelperEvents {

    /**
     * Keyed by channel id; holds only notifications that are currently shown.
     */
    private val notificationsByChannelId = HashMap<String, PlugInNotification>()
    /**
     * Raised in createNotification, lowered when a channel's notification is hidden, and reset by
     * clearAll; every change happens under the lock on this object.
     */
    private var visibleCount = 0

    override fun clearForChannel(channel: DispatchChannel) {
        // Hides or rebuilds the channel's notification. Nothing happens unless the channel info
        // reports isDispatcher, and null info counts as not a dispatcher.
        if (channel.info?.isDispatcher == true) {
            synchronized(this) {
                val notification = notificationsByChannelId[channel.id]
                // Null info at this point yields null, which is treated the same as an empty list.
                val pendingCalls : List<DispatchCall>? = channel.info?.filterCalls {
                    it.status == DispatchCallStatus.PENDING
                }
                // With no pending calls the notification is hidden and removed from the map.
                if (pendingCalls == null || pendingCalls.isEmpty()) {
                    if (notification != null) {
                        notification.setVisible(false)
                        notificationsByChannelId.remove(channel.id)
                        // Lowered only when a stored notification is hidden. Releasing the helper
                        // at 0 pairs with the subscribe done in createNotification.
                        visibleCount--
                        if (visibleCount == 0) {
                            profileImageHelper.release()
                        }
                    }
                    return
                }
                // No notification is made while the app is in the foreground, so the channel shows
                // nothing until a later call finds the app in the background. createNotification
                // takes the same lock again, which works because JVM monitors are reentrant.
                val actualNotification = notification ?: createNotification(channel) ?: return
                val label = displayNames.getContactDisplayName(channel) ?: ""

                // The action is labelled with the channel's display name, or an empty string if
                // there is none. Tapping it dismisses the notification and opens the channel.
                actualNotification.addAction(
                    PlugInNotificationAction(
                        id = "primary",
                        text = label,
                        body = null,
                        localizeText = false,
                        dismissOnTap = true,
                        opensUi = true
                    ) {
                        openChannel(channel.id)
                    }
                )
                val lines = ArrayList<String>()
                for (call in pendingCalls) {
                    val lastMessage = call.messages.lastOrNull()
                    val info = languageManager.getString("dispatch_notification_call_info")
                    // Each line is the localized template with %name% replaced by the subchannel
                    // of the call's last message, or by the call name when there are no messages.
                    // A preview follows: the text itself, a localized label for an image, voice or
                    // location message, or nothing.
                    val subchannelName = lastMessage?.subchannel ?: call.name
                    lines.add(
                        info
                            .replace("%name%", subchannelName)
                            + when (lastMessage) {
                            is TextMessage -> lastMessage.text
                            is PictureMessage -> languageManager.getString("notification_image_message")
                            is VoiceMessage -> languageManager.getString("notification_audio_message")
                            is LocationMessage -> languageManager.getString(
                                "notification_location_message"
                            )
                            else -> ""
                        }
                    )
                }
                actualNotification.lines = lines
                actualNotification.setVisible(true)
                notificationsByChannelId[channel.id] = actualNotification
            }
        }
    }

    override fun clearAll() {
        synchronized(this) {
            for (not in notificationsByChannelId.values) {
                not.setVisible(false)
            }
            notificationsByChannelId.clear()
            visibleCount = 0
            profileImageHelper.release()
        }
    }

    /**
     * Callback from the profile image helper. An image for a channel with no stored notification
     * is dropped.
     */
    override fun onImageReady(image: ReferencedImage, contact: Contact) {
        contact.let { notificationsByChannelId[it.id] }?.image = image
    }

    /**
     * Returns null while an activity is in the foreground. Each new notification subscribes this
     * object as the image listener at the grid27 size and counts toward visibleCount.
     */
    private fun createNotification(channel: DispatchChannel): PlugInNotification? {
        if (foregroundTracker.isForeground) {
            return null
        }
        val notification = notificationManager.createStatusBarNotification(true)
        profileImageHelper.subscribeWithSize(this, UiHelper.getDimensionPixelSize(R.dimen.grid27))

        // The avatar is round with no status badge, and it uses the light theme only when the
        // setting value is present and reports light.
        notification.image =
            profileImageHelper.createImage(
                contact = channel,
                lightTheme = config.namedValueSetting.value?.isLight() == true,
                round = true,
                statusSize = 0.0F,
                statusExtraSpacing = 0.0F
            )

        notification.subtitleRes = R.drawable.ic_text

        synchronized(this) {
            visibleCount++
        }

        return notification
    }

    /**
     * Resolved on each access through dagger.Lazy, which creates the manager on first use and
     * returns that same instance afterwards.
     */
    private val notificationManager: PlugInNotificationManager
        get() = plugInNotifications.get()

    /**
     * Does nothing when there is no active account or the channel is not in its contact list.
     */
    private fun openChannel(id: String) {
        activeAccount()?.contactList?.getContactById(id)?.let {
            uiManager.openChannelUser(
                contact = it,
                subchannel = null,
                channelUser = null,
                source = AppSection.None
            )
        }
    }
}
