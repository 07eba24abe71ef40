/*
 * Describes one notification entry: who and what it concerns, its attached message, whether it is
 * muted, and how its display text is built from contact and display-name settings.
 */
package com.seldezo.notifications

import com.seldezo.contacts.ChannelUser
import com.seldezo.messages.Message
import com.seldezo.messages.NotificationDisplayNameSupplierFactory

interface NotificationItem {
    val principalTime: Long

    val tag: String?
    val count: Int
    val sender: String?
    val user: ChannelUser?
    val isIncoming: Boolean

    val isMuted: Boolean

    val message: Message?
    fun setMessage(message: Message?)

    fun setRead(read: Boolean)

    fun getDisplayText(
        contactName: String?,
        contactChannel: Boolean,
        displayNames: NotificationDisplayNameSupplierFactory?,
        forceShowDisplayNames: Boolean
    ): String?
}
