/*
 * Maps a text pin to and from history items: createHistoryItem builds a TextHistoryItem from the
 * message, the contact and the pin's own fields, and create builds a pin from any history item.
 * Translations cross over as lists in both directions, and a null list stays null.
 */
package com.seldezo.pin

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.seldezo.accounts.Account
import com.seldezo.client.history.TextHistoryItem
import com.seldezo.contacts.ChannelUser
import com.seldezo.contacts.Contact
import com.seldezo.history.HistoryItem
import com.seldezo.transcriptions.Translation

/** Pin: Text message. */

@JsonClass(generateAdapter = true)
data class PinText(
    @Json(name = "message")
    val message: String,
    @Json(name = "translations")
    val translations: List<PinTranslation>?
) : PinBase() {
    override fun createHistoryItem(authorUser: ChannelUser, incoming: Boolean, contact: Contact, account: Account, localId: String): HistoryItem {
        val historyItem = TextHistoryItem(timestamp, localId, incoming, contact.name, contact.isChannel, message, authorUser, uumid)
        val tr = translations?.map {
            Translation(it.message, it.language)
        }
        historyItem.setTranslations(tr)
        return historyItem
    }

    companion object PinTextFactory {
        fun create(historyItem: HistoryItem, currentUsername: String): PinText {
            // A history item with no text yields an empty message, since message is non-null.
            val text = historyItem.getText() ?: ""
            // Only a TextHistoryItem supplies translations; any other item casts to null, so the
            // pin gets null translations.
            val translations = PinTranslation.create((historyItem as? TextHistoryItem)?.translations)
            val pinText = PinText(text, translations)
            pinText.populateFrom(historyItem, currentUsername)
            return pinText
        }
    }
}
