package com.seldezo.client.core.zellonews

import com.seldezo.client.contacts.BaseContact2
import com.seldezo.client.contacts.ChannelContact2
import com.seldezo.client.contacts.ChannelUserImpl
import com.seldezo.messages.PictureMessage

/**
 * Picture message for the news feed.
 */
class NewsPicture(
    newsItem: NewsItem,
    /**
     * Returns the server ID.
     */
    override val serverId: String,
    timeReceived: Long
) : PictureMessage {
    /**
     * Returns the original news ID.
     */
    val newsId: Long = newsItem.id

    private val text: CharSequence? = newsItem.text
    override val sender: BaseContact2 = newsItem.contact
    /**
     * The news item's timestamp serves as the message ID, and size below repeats it.
     */
    override val messageId: Long = newsItem.timeStamp
    /**
     * The caption holds the news item's image URL, while url and urls stay empty.
     */
    override val caption: CharSequence? = newsItem.imageUrl
    override val timestampValue: Long = -1
    override val historyId: String = serverId
    override val type: Int = 8
    /**
     * The subchannel is the sender's name, read once at construction.
     */
    override val subchannel: String = sender.name
    override val size: Long = messageId
    override val uid: String? = null
    override val author: ChannelUserImpl? = null
    override val contact: ChannelContact2? = null
    override val urls: Array<String> = emptyArray()
    override val url: String? = null
    override val localPath: String? = null
    override val description: CharSequence? = text

    /**
     * Returns the "timestamp received" value.
     */
    override val timestampCompat: Long = timeReceived
}
