package com.seldezo.messages

import com.seldezo.contacts.Contact
import com.seldezo.history.HistoryItem

/**
 * An event indicating an outgoing voice message has started sending
 * ([contact], [readyToSendTimeMs]).
 */
data class VoiceOutStart(
    val contact: Contact?,
    val readyToSendTimeMs: Long,
    val historyItem: HistoryItem? = null
)
