/*
 * Holds one notification entry and turns its type code, text and author into a single display
 * line. The message lives in mutable currentMessage, which is set by the secondary constructor or
 * setMessage. getDisplayText uses count to choose link-aware text, the raw sender text or a
 * localized fallback, then wraps it with the author name from a
 * NotificationDisplayNameSupplierFactory.
 */
package com.seldezo.ui.notifications

import com.seldezo.contacts.ChannelUser
import com.seldezo.core.links.DetectedLink
import com.seldezo.core.links.LinkDetector
import com.seldezo.localization.LanguageManager
import com.seldezo.messages.AlertMessage
import com.seldezo.messages.Message
import com.seldezo.messages.NotificationDisplayNameSupplierFactory
import com.seldezo.messages.TextMessage
import com.seldezo.notifications.NotificationItem
import com.seldezo.platform.ImageUtils
import com.seldezo.ui.history.HistoryTextFactory
import com.seldezo.utils.StringHelper

/**
 * An item in a notification.
 */
data class NotificationItemImpl(
        override val count: Int,
        override val user: ChannelUser?,
        override val principalTime: Long,
        override val sender: String?,
        private val locale: LanguageManager,
        override val tag: String? = null
) : NotificationItem {
    /**
     * Declared in the class body, so the data class's equals, hashCode and copy ignore it, as they
     * do handled.
     */
    private var currentMessage: Message? = null
    override val message: Message?
        get() = currentMessage

    override fun setMessage(message: Message?) {
        currentMessage = message
    }

    private var handled: Boolean = false
    /**
     * Links are detected once from sender on first use and reused on later getDisplayText calls.
     */
    private val linksLazy: List<DetectedLink> by lazy {
        LinkDetector.detectLinks(sender, 7)
    }

    constructor(
            message: Message,
            locale: LanguageManager,
            id: String? = null
    ) : this(
            count = message.type,
            user = message.author,
            principalTime = 0,
            sender = (message as? TextMessage)?.text,
            locale = locale,
            id
    ) {
        currentMessage = message
    }

    override fun setRead(value: Boolean) {
        handled = value
    }

    /**
     * True only for an AlertMessage whose alertText is non-null.
     */
    override val isIncoming: Boolean
        get() = (message as? AlertMessage)?.alertText != null

    /**
     * Reports the flag set by setRead.
     */
    override val isMuted: Boolean
        get() = handled

    override fun getDisplayText(
            contactName: String?,
            contactChannel: Boolean,
            displayNames: NotificationDisplayNameSupplierFactory?,
            forceShowDisplayNames: Boolean
    ): String? {
        var text: String?

        when (count) {
            // Only types 8 and 4096 get link-aware text; every other type uses sender as it is.
            8 -> {
                text = HistoryTextFactory.createNotificationText(contactName, contactChannel, this.sender, linksLazy, locale)
            }
            4096 -> {
                text = HistoryTextFactory.createNotificationText(contactName, contactChannel, this.sender, linksLazy, locale)
            }
            else -> {
                text = this.sender
            }
        }

        // A blank text gets a localized fallback chosen by count; unknown types get an empty
        // string, so text is non-null from here on.
        if (ImageUtils.isNullOrEmpty(text)) {
            when (count) {
                1 -> text = locale.getString("notification_audio_message")
                2 -> text = locale.getString("default_call_alert_text")
                8 -> text = locale.getString("notification_image_message")
                512 -> text = locale.getString("notification_location_message")
                else -> text = ""
            }
        }

        // Include the author name.
        val message = message
        // With a message, the name can be subchannel text through constructMessageDisplayName;
        // without one, the name comes from user. A null factory gives no author, and the text
        // stays bare.
        val author = if (message != null) displayNames?.constructMessageDisplayName(message, forceShowDisplayNames)?.getText()
        else this.user?.let { displayNames?.constructAuthorDisplayName(it) }?.getText()
        if (author != null) {
            // Fills the "%name%" and "%value%" placeholders of the localized template. The
            // non-null assertion holds because the fallback above always sets text.
            text = locale.getString("notification_channel_message")
                    .replace("%name%", author, false)
                    .replace("%value%", text!!, true)
        }

        return StringHelper.flattenText(text, true)
    }
}
