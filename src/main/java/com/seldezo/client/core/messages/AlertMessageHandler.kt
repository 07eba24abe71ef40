package com.seldezo.client.core.messages

import com.seldezo.client.contacts.BaseContact2
import com.seldezo.client.contacts.ChannelContact2
import com.seldezo.client.contacts.ChannelUserImpl
import com.seldezo.client.contacts.UserContact
import com.seldezo.client.core.analytics.MessageAnalyticsEvent
import com.seldezo.client.history.ContactHistoryItem2
import com.seldezo.client.recents.RecentItem
import com.seldezo.messages.AlertMessage
import com.seldezo.messages.HistoryMessageEvent
import com.seldezo.messages.MessageEnvironment
import com.seldezo.util.ServerClock

/**
 * Handles an incoming alert: it validates and filters it, archives it or rejects a duplicate, adds
 * a recents entry, reports delivery or retry state, and may show a toast. Returning false means
 * the alert was dropped at validation, filtering or the duplicate check. History is optional: when
 * absent, nothing is archived and the username serves as the path.
 */
class AlertMessageHandler(environment: MessageEnvironment): BaseMessageHandler<AlertMessage>(environment) {

    override fun handleMessage(message: AlertMessage, environment: MessageEnvironment): Boolean {
        /* Validate the sender contact and, for contacts of a non-zero type, the message id, level and author */
        val contact = message.sender
        val type = contact.type
        // A contact that is not a BaseContact2 is always rejected; for type 0 the id, level and
        // author checks are skipped.
        if (contact !is BaseContact2 || (type != 0 &&
            (message.textId <= 0 || message.level <= 0 || message.author == null))) {
            return false
        }
        /* Check the message against the environment's filter */
        val filter = environment.callAlertFilter
        if (!filter.shouldAlert(message, true, false)) {
            return false
        }
        environment.logger.info("Incoming alert from $contact")
        /* Save message to history if it's not already there */
        val history = environment.history
        // Analytics run before the duplicate check, so an alert already in history is still
        // tracked before the handler returns false.
        for(event in MessageAnalyticsEvent.alertReceived(contact, message.text, message.serverId, message.timestampCompat, message.isBackground, message.isOffline)) {
            environment.analytics.trackEvent(event)
        }
        val archivePath: String?
        var archiveItem: ContactHistoryItem2? = null
        if (history != null) {
            /* Ignore the message if it's present in the history */
            if (contact is UserContact &&
                history.findContactItem(contact.name, message.historyId, true) != null) {
                return false
            }
            if (contact is ChannelContact2 &&
                history.findChannelItem(contact.name, message.historyId, true) != null) {
                return false
            }
            archiveItem = ContactHistoryItem2(true, message)
            history.archiveItem(archiveItem)
            // The archived item's text serves as the path, falling back to the history's path when
            // it is null.
            archivePath = archiveItem.getText() ?: history.getPath()
        } else {
            archivePath = environment.username
        }
        /* Add the recents item */
        val r = RecentItem(2, contact.id, message.timestampValue, true, message.text, type, contact.name, message.subchannel ?: "", archivePath ?: "")
        // The author must be null or a ChannelUserImpl, since the cast otherwise throws.
        r.setUser(message.author as ChannelUserImpl?)
        r.setAvatar(message.historyId)
        r.setLastActivity(ServerClock.getLocalTime())
        r.setCount(message.length)
        r.setContact(contact)
        r.setRank(message.level)
        environment.recents.add(r)
        /* Deliver to the server or mark this message as unread */
        if (message.historyId.isNotEmpty()) {
            if (type == 0) {
                if (environment.isConnected) {
                    environment.notifyContact(contact, archiveItem, 2, message.historyId, archivePath, false)
                } else {
                    environment.recents.updateRetryState(contact, archivePath, false)
                    if (archiveItem != null) {
                        history?.updateItemRetry(archiveItem, false)
                    }
                }
            }
        }
        /* Alert the user if the contact is not visible and alerts are enabled */
        if (environment.isForegroundAlert && !contact.isVisible) {
            environment.alerter.showCallAlertToast(contact, message.author, message.text)
        }
        // Posted for every accepted alert, whether or not history exists.
        environment.pttBus.post(HistoryMessageEvent(message, archivePath, 51))
        return true
    }
}
