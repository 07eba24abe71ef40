package com.seldezo.analytics

import com.seldezo.contacts.Contact
import com.seldezo.history.HistoryItem

/**
 * Every method except trackPinExists takes a HistoryItem and the from Contact.
 */
interface PinnedMessagesAnalytics {
    fun trackPinAdded(message: HistoryItem, channel: Contact, pinnedBy: String?, position: Int, total: Int)
    fun trackPinViewed(item: HistoryItem, from: Contact, admin: Boolean)

    fun trackPinRemoved(item: HistoryItem, from: Contact, admin: Boolean, pinDuration: Long, replaced: Boolean)

    fun trackPinReplaced(item: HistoryItem, from: Contact, admin: Boolean, replaced: Boolean)

    /**
     * Takes a pin id and an optional message type instead of a HistoryItem, plus an explicit
     * messageFound result.
     */
    fun trackPinExists(pinId: String?, messageType: Int?, pinnedBy: String?, contact: Contact, messageFound: Boolean)

    fun trackPinShared(item: HistoryItem, from: Contact, admin: Boolean)
    fun trackPinDismissed(item: HistoryItem, from: Contact, admin: Boolean)
    fun trackPinOpened(item: HistoryItem, from: Contact, admin: Boolean)
}
