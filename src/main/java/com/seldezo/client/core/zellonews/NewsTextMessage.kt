/*
 * Adapts news feed data to the TextMessage interface so a news item can be shown like a chat text
 * message. Every value is fixed at construction: serverId is exposed as both historyId and
 * serverId, and the news ID is carried in defaultTimestamp.
 */
package com.seldezo.client.core.zellonews

import com.seldezo.client.contacts.ChannelUserImpl
import com.seldezo.contacts.Contact
import com.seldezo.messages.TextMessage
import com.seldezo.transcriptions.Translation

/**
 * Text message for the news feed.
 */
class NewsTextMessage(
    contact: Contact,
    override val text: String,
    serverId: String,
    timestamp: Long,
    timeReceived: Long,
    newsId: Long
) : TextMessage {
    override val sender: Contact = contact
    override val historyId: String = serverId
    override val messageId: Long = timestamp
    override val timestampCompat: Long = timeReceived

    /**
     * Returns the original news ID.
     */
    override val defaultTimestamp: Long = newsId

    /**
     * A numeric server ID parses directly, so "123" gives 123, while a non-numeric ID gives 0.
     */
    override val textId: Long = historyId.toLongOrNull() ?: 0
    override val length: Int = 1
    override val subchannel: String = sender.name
    override val recordingId: Long = 0
    override val author: ChannelUserImpl? = null
    override var translations: List<Translation>? = null
        private set
    override val type: Int = 4096
    override val timestampValue: Long = -1
    override val serverId: String = historyId
}
