package com.seldezo.client.core.messages

import com.seldezo.client.contacts.ChannelContact2
import com.seldezo.client.contacts.UserContact
import com.seldezo.client.core.analytics.MessageAnalyticsEvent
import com.seldezo.client.history.LocationHistoryItem
import com.seldezo.contacts.Channel
import com.seldezo.contacts.Contact
import com.seldezo.contacts.ContactManager
import com.seldezo.emergency.Emergency
import com.seldezo.messages.HistoryMessageEvent
import com.seldezo.messages.LocationMessage
import com.seldezo.messages.MessageEnvironment

/**
 * Handles incoming locations the way TextMessageHandler handles texts: history, recents, delivery
 * receipt, missed message and the message event (120). A channel location that carries an
 * emergency id also records that emergency.
 */
class LocationMessageHandler(
    environment: MessageEnvironment,
    private val emergency: Emergency,
    private val contactManager: ContactManager
): BaseMessageHandler<LocationMessage>(environment)
{
    override fun handleMessage(message: LocationMessage, environment: MessageEnvironment): Boolean
    {
        val sender = message.sender as? Contact ?: return false
        val type = sender.type
        // Non-zero sender types need an author, as texts do.
        if (type != 0 && message.author == null)
            return false

        environment.logger.info("Incoming location from $sender")
        for (event in MessageAnalyticsEvent.locationReceived(sender, message.serverId, message.timestampValue, message.isBackground, message.isOffline))
            environment.analytics.trackEvent(event)
        val history = environment.history
        var item: LocationHistoryItem? = null
        if (history != null)
        {
            // Skip messages that are already in the history
            if (sender is UserContact && history.findContactItem(sender.name, message.historyId, true) != null)
                return false
            if (sender is ChannelContact2 && history.findChannelItem(sender.name, message.historyId, true) != null)
                return false
            item = LocationHistoryItem(message)
            history.archiveItem(item)
        }
        val emergencyId = message.locationText.ifEmpty { null }
        val author = message.author
        // The recent entry is added even when there is no history; it is incoming (addLocation is
        // the outgoing one), with the channel's author or, from a user, none.
        environment.recents.addLocationFromAuthor(sender, if (sender is Channel) author else null, message.timestampValue,
            message.latitude, message.longitude, message.geocodedAddress, message.accuracy, emergencyId, message.historyId)
        if (emergencyId != null && author != null && sender is Channel)
            emergency.addEmergency(sender, author, emergencyId, message.timestampValue)
        // Delivery receipts go out only for type 0 senders with a history id, while connected.
        if (message.historyId.isNotEmpty() && type == 0 && environment.isConnected)
            environment.notifyContact(sender, item, 512, message.historyId, environment.username, false)
        if (environment.isSignedIn && item != null)
            contactManager.isMissedMessage(sender, item)
        environment.pttBus.post(HistoryMessageEvent(message, message.historyId, 120))
        return true
    }
}
