/*
 * Turns a text alert pin into a contact history entry and back. createHistoryItem builds a
 * ContactHistoryItem2 that carries the message and level. fromHistoryItem reads those two values
 * out of a history item, then applies populateFrom.
 */
package com.seldezo.pin

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.seldezo.accounts.Account
import com.seldezo.client.history.ContactHistoryItem2
import com.seldezo.contacts.ChannelUser
import com.seldezo.contacts.Contact
import com.seldezo.history.HistoryItem

@JsonClass(generateAdapter = true)
data class PinAlert(
    @Json(name = "message") val message: String,
    @Json(name = "level") val level: Int
) : PinBase() {

    override fun createHistoryItem(authorUser: ChannelUser, incoming: Boolean, contact: Contact, account: Account, localId: String): HistoryItem {
        return ContactHistoryItem2(
            timestamp,
            localId,
            incoming,
            contact.id,
            contact.isChannel,
            message,
            level,
            authorUser
        )
    }

    companion object {
        fun fromHistoryItem(historyItem: HistoryItem, currentUsername: String): PinAlert {
            // Only a ContactHistoryItem2 carries an alert level, so any other history item gives
            // level 1. A missing transcription becomes an empty message.
            val level = if (historyItem is ContactHistoryItem2) historyItem.alertLevel else 1
            return PinAlert(historyItem.getTranscription() ?: "", level).apply {
                populateFrom(historyItem, currentUsername)
            }
        }
    }
}
