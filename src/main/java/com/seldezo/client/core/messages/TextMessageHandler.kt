package com.seldezo.client.core.messages

import com.seldezo.client.contacts.UserContact
import com.seldezo.client.core.analytics.MessageAnalyticsEvent
import com.seldezo.client.history.TextHistoryItem
import com.seldezo.client.recents.RecentItem
import com.seldezo.contacts.Channel
import com.seldezo.contacts.Contact
import com.seldezo.contacts.ContactManager
import com.seldezo.messages.HistoryMessageEvent
import com.seldezo.messages.MessageEnvironment
import com.seldezo.messages.TextMessage
import com.seldezo.util.ServerClock

/**
 * Handles incoming text messages.
 */
class TextMessageHandler(
    environment: MessageEnvironment,
    private val contactManager: ContactManager
): BaseMessageHandler<TextMessage>(environment)
{
    override fun onHandleMessage(message: TextMessage, environment: MessageEnvironment): Boolean
    {
        val type = message.sender.type
        val sender = message.sender as? Contact
        if (sender == null)
            return false
        val author = message.author
        // Non-zero sender types need a positive textId and an author. Type 0 needs neither.
        if (type != 0 && (message.textId <= 0 || message.author == null))
            return false
        // A message rejected here leaves no analytics, history or recents record.
        if (!environment.settings.shouldDeliver(message, true, false))
            return false

        environment.log.log("Incoming text message from $sender")
        val history = environment.history
        for (event in MessageAnalyticsEvent.FACTORY.textReceived(sender, message.text, message.serverId, message.timestampCompat, message.isDeleted, environment.account.profile.isPremium, message.isRetrying))
            environment.analytics.track(event)
        var item: TextHistoryItem?
        var userName: String?
        if (history != null)
        {
            // Skip messages that are already in the history
            if (sender is UserContact)
            {
                val serverMessageId = message.historyId
                if (history.findRemoteItem(sender.name, serverMessageId, true) != null)
                    return false
            }
            if (sender is Channel)
            {
                val serverMessageId = message.historyId
                if (history.findChannelItemBySid(sender.name, serverMessageId, true) != null)
                    return false
            }
            item = TextHistoryItem(true, message, environment.currentUser.name)
            history.archiveItem(item)
            // Falls back to history.text when the item has no text.
            userName = item.text ?: history.text
        }
        else
        {
            item = null
            userName = environment.currentUser.name
        }
        // The recent entry is added even when there is no history.
        val recent = RecentItem(4096, sender.key, message.timestampCompat, true, message.text, type, sender.name, message.subchannel ?: "", userName)
        recent.flags = author?.flags
        recent.historyId = message.historyId
        recent.flagsTime = ServerClock.getLocalTime()
        recent.distance = message.length
        recent.contact = sender
        environment.recents.addRecent(recent)
        val itemId = message.historyId
        // Delivery or notification happens only for type 0 senders with a non-empty history id.
        if (itemId.isNotEmpty() && type == 0) {
            if (environment.isCallMode)
                environment.deliverText(sender, item, 4096, itemId, userName, false)
            else
            {
                environment.recents.updateNotification(sender, userName, false)
                if (history!=null)
                    history.updateItemRetryDelayed(item, false)
            }
        }
        // A missed message is recorded only when signed in and an item was archived.
        if (environment.isSignedIn && item != null)
            contactManager.addMissedMessage(sender, item)
        if (environment.isAudioActive && !sender.isBlocked) {
            environment.alerter?.onUserAlert(sender, message.author, message.text)
        }
        environment.events.post(HistoryMessageEvent(message, userName, 147))
        return true
    }
}
