/*
 * Generates synthetic text history instead of querying storage. Every query returns a freshly
 * built page of limit fake text items and ignores the item ids, the image flag and the History
 * passed in. setContact must run before any query with a positive limit, because each item reads
 * the stored contact as its sender.
 */
package com.seldezo.client.history

import com.seldezo.contacts.ChannelUser
import com.seldezo.contacts.Contact
import com.seldezo.history.History
import com.seldezo.history.HistoryItem
import com.seldezo.history.HistoryItemPage
import com.seldezo.messages.TextMessage
import com.seldezo.transcriptions.Translation
import com.seldezo.util.ServerClock
import java.util.UUID

class FakeHistoryQueryProvider: HistoryQueryProvider {

    private var contact: Contact? = null

    override fun setContact(contact: Contact, allowImages: Boolean, history: History) {
        this.contact = contact
    }

    override fun queryItems(
        limit: Int,
        itemId: String?,
        itemUumid: String?
    ): HistoryItemPage {
        // The last argument is true for limits below 400: a limit of 50 gives true, and 400 gives
        // false.
        return HistoryItemPage(
            createFakeItems(limit),
            -1,
            limit < 400
        )
    }

    private fun createFakeItems(limit: Int): List<HistoryItem> {
        val items = mutableListOf<HistoryItem>()
        repeat(limit) {
            val id = UUID.randomUUID().toString()
            items += TextHistoryItem(
                true,
                object: TextMessage {
                    override val length = 1
                    override val text = "This is a fake message $it"
                    override val sender = contact!!
                    // Items step back 20 seconds each from now: item 0 gets the current local
                    // time, and item 3 gets it minus 60000 ms.
                    override val messageId = ServerClock.getLocalTime() - it * 20000L
                    override val type = 4096
                    override val textId = UUID.randomUUID().leastSignificantBits
                    override val translations = emptyList<Translation>()
                    val uuid = UUID.randomUUID().toString()
                    val originalUuid = uuid
                    override var author: ChannelUser? = null
                    var senderName: String? = null
                    val arrivalTime = -1L
                    override val timestampValue = messageId
                    override val serverId = ""
                    override val subchannel = ""
                    override val historyId = id
                },
                id
            )
        }
        return items
    }
}
