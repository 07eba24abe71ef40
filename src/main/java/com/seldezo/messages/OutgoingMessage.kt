package com.seldezo.messages

import com.seldezo.contacts.Contact
import com.seldezo.history.HistoryItem

/**
 * Represents a message that is being sent.
 */
data class OutgoingMessage(
    val contact: Contact,
    val historyItem: HistoryItem?
)
