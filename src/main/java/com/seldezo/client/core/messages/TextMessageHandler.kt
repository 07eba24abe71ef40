/*
 * Processes an incoming text message. After checks on the sender, ids and the alert filter, it
 * archives the message in the history unless it is already there. It then adds a recent of type
 * 4096 and either notifies the sender or records a retry state. Finally it may show a toast and
 * posts a HistoryMessageEvent. Every rejection returns false before anything is archived or
 * posted. Analytics are tracked before the duplicate check, so a duplicate is still counted.
 */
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
    override fun handleMessage(message: TextMessage, environment: MessageEnvironment): Boolean
    {
        val type = message.sender.type
        val sender = message.sender as? Contact
        if (sender == null)
            return false
        val author = message.author
        // Only senders of type 0 skip the requirement of a positive textId and an author. For
        // example, a type 1 message with textId 0 is dropped.
        if (type != 0 && (message.textId <= 0 || message.author == null))
            return false
        // The filter runs before anything is logged or tracked.
        if (!environment.callAlertFilter.shouldAlert(message, true, false))
            return false

        environment.logger.info("Incoming text message from $sender")
        val history = environment.history
        for (event in MessageAnalyticsEvent.textReceived(sender, message.text, message.serverId, message.timestampCompat, message.isBackground, environment.isTrialActive, message.isOffline))
            environment.analytics.trackEvent(event)
        var item: TextHistoryItem?
        var userName: String?
        if (history != null)
        {
            // Skip messages that are already in the history
            if (sender is UserContact)
            {
                // Duplicates are found by the message historyId, separately for users and
                // channels. A sender that is neither is never checked.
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
            item = TextHistoryItem(true, message, environment.username)
            history.archiveItem(item)
            // Falls back to the history path when the item has no text.
            userName = item.text ?: history.getPath()
        }
        else
        {
            item = null
            userName = environment.username
        }
        // The recent stores userName: the item text or history path, or the current username when
        // there is no history.
        val recent = RecentItem(4096, sender.id, message.timestampValue, true, message.text, type, sender.name, message.subchannel ?: "", userName)
        recent.setUser(author)
        recent.setAvatar(message.historyId)
        recent.setLastActivity(ServerClock.getLocalTime())
        recent.setCount(message.length)
        recent.setContact(sender)
        environment.recents.add(recent)
        val itemId = message.historyId
        // Only type 0 senders with a non-empty historyId are notified. When offline, the recent
        // and the item are marked for retry instead.
        if (itemId.isNotEmpty() && type == 0) {
            if (environment.isConnected)
                environment.notifyContact(sender, item, 4096, itemId, userName, false)
            else
            {
                environment.recents.updateRetryState(sender, userName, false)
                if (history != null && item != null)
                    history.updateItemRetry(item, false)
            }
        }
        // Missed-message tracking needs both a sign-in and an archived item.
        if (environment.isSignedIn && item != null)
            contactManager.isMissedMessage(sender, item)
        if (environment.isForegroundAlert && !sender.isBlocked) {
            environment.alerter.showTextMessageToast(sender, message.author, message.text)
        }
        environment.pttBus.post(HistoryMessageEvent(message, userName, 147))
        return true
    }
}
