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
        override val type: Int,
        override val author: ChannelUser?,
        override val timestamp: Long,
        override val text: String?,
        private val locale: LanguageManager,
        override val id: String? = null
) : NotificationItem {
    override var message: Message? = null

    private var handled: Boolean = false
    /**
     * Links are detected once on first use and cached. Text is a val, so the cached list cannot go
     * stale.
     */
    private val linksLazy: List<DetectedLink> by lazy {
        LinkDetector.detectLinks(text, 7)
    }

    /**
     * Timestamp is set to 0. Text comes only from a TextMessage and is null for other message
     * kinds.
     */
    constructor(
            message: Message,
            locale: LanguageManager,
            id: String? = null
    ) : this(
            type = message.type,
            author = message.author,
            timestamp = 0,
            text = (message as? TextMessage)?.text,
            locale = locale,
            id
    ) {
        this.message = message
    }

    override fun setRead(value: Boolean) {
        handled = value
    }

    override fun isIncoming(): Boolean {
        // Only an alert message with non-null alert text counts as incoming.
        return (message as? AlertMessage)?.getAlertText() != null
    }

    override fun isMuted(): Boolean {
        // Muted mirrors the read flag set through setRead.
        return handled
    }

    override fun getDisplayText(
            contactName: String,
            contactChannel: Boolean,
            displayNames: NotificationDisplayNameSupplierFactory,
            forceShowDisplayNames: Boolean
    ): String {
        var text: String?

        when (type) {
            // Types 8 and 4096 build their text through HistoryTextFactory with the cached links;
            // other types use the raw text.
            8 -> {
                text = HistoryTextFactory.createNotificationText(contactName, contactChannel, this.text, linksLazy, locale)
            }
            4096 -> {
                text = HistoryTextFactory.createNotificationText(contactName, contactChannel, this.text, linksLazy, locale)
            }
            else -> {
                text = this.text
            }
        }

        // Empty text gets a localized fallback for its type, and unknown types get an empty
        // string.
        if (ImageUtils.isNullOrEmpty(text)) {
            when (type) {
                1 -> text = locale.getString("notification_audio_message")
                2 -> text = locale.getString("default_call_alert_text")
                8 -> text = locale.getString("notification_image_message")
                512 -> text = locale.getString("notification_location_message")
                else -> text = ""
            }
        }

        // Include the author name.
        val message = message
        // With a message, the factory may use its subchannel or force display names; without one,
        // only the author field is used.
        val author = if (message != null) displayNames.constructMessageDisplayName(message, forceShowDisplayNames)?.getText()
        else displayNames.constructAuthorDisplayName(this.author)?.getText()
        if (author != null) {
            // %name% is replaced case-sensitively and %value% case-insensitively. Without an
            // author, the bare text is returned.
            text = locale.getString("notification_channel_message")
                    .replace("%name%", author, false)
                    .replace("%value%", text!!, true)
        }

        return StringHelper.multilineToSingleLine(text, true)
    }
}
