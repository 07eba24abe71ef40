package com.seldezo.ui

import com.seldezo.contacts.Contact
import com.seldezo.history.HistoryItem

/**
 * History-related entries consumed by the UI.
 */
sealed class HistoryEvent {

    /**
     * Dispatch call history entry.
     */
    data class DispatchCallHistory(
        val channelName: String?,
        val channelUser: String?,
        val senderDisplayName: String?,
        val dispatchCallId: Long
    ) : HistoryEvent()

    /**
     * Location entry in history.
     */
    data class HistoryLocation(
        val contact: Contact,
        val message: HistoryItem
    ) : HistoryEvent()

    /**
     * Picture entry in history.
     */
    data class HistoryPicture(
        val contact: Contact,
        val message: HistoryItem
    ) : HistoryEvent()
}
