/*
 * Declares reports for pinned messages: shown, viewed, pinned, removed, failed, dismissed, opened,
 * and an existence check. Most calls take the history item, the contact it came from, and whether
 * the actor is an admin.
 */
package com.seldezo.analytics

import com.seldezo.contacts.Contact
import com.seldezo.history.HistoryItem

interface PinnedMessagesAnalytics {
    /**
     * pinIndex and totalPins give the pin's position among the pins shown.
     */
    fun trackPinShown(item: HistoryItem, from: Contact, pinnerUserId: String?, pinIndex: Int, totalPins: Int)
    fun trackPinViewed(item: HistoryItem, from: Contact, admin: Boolean)

    /**
     * replaced tells whether another pin took this one's place.
     */
    fun trackPinRemoved(item: HistoryItem, from: Contact, admin: Boolean, pinDuration: Long, replaced: Boolean)

    fun trackMessagePinned(item: HistoryItem, from: Contact, admin: Boolean, replaced: Boolean)

    /**
     * Takes a pin id and an optional message type instead of a HistoryItem, plus an explicit
     * messageFound result.
     */
    fun trackPinExists(uid: String?, itemType: Int?, pinnerUserId: String?, from: Contact, pinExists: Boolean)

    fun trackPinFailed(item: HistoryItem, from: Contact, admin: Boolean)
    fun trackPinDismissed(item: HistoryItem, from: Contact, admin: Boolean)
    fun trackPinOpened(item: HistoryItem, from: Contact, admin: Boolean)
}
