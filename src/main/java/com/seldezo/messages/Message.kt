package com.seldezo.messages

import com.seldezo.contacts.ChannelUser
import com.seldezo.contacts.Contact

interface Message {
    /**
     * NO_ID is an Int while messageId is a Long, so a comparison needs NO_ID.toLong().
     */
    companion object {
        /**
         * A value for a message id that indicates that the object doesn't have an id assigned
         */
        const val NO_ID = -1
    }

    /**
     * Message id
     */
    val messageId: Long

    val timestampValue: Long

    /**
     * Type of this message
     */
    val type: Int

    /**
     * Author of the message
     */
    val author: ChannelUser?

    /**
     * Contact of the message
     */
    val sender: Contact

    /**
     * Server id of the message
     */
    val serverId: String?

    /**
     * These defaults (false, false, null, -1, 0) apply to any implementation that does not
     * override them.
     */
    val isRetrying: Boolean get() = false

    /**
     * True if the message has been deleted
     */
    val isDeleted: Boolean get() = false
    /**
     * True if the message came while the app was in the background
     */
    val isBackground: Boolean get() = false
    /**
     * True if the message was stored by the server while the recipient was offline
     */
    val isOffline: Boolean get() = false

    /**
     * The subchannel associated with this message
     */
    val subchannel: String? get() = null

    /**
     * Text of the message that can be displayed in notifications
     */
    val defaultText: String? get() = null

    /**
     * The alert level assigned to the message
     */
    val defaultLevel: Int get() = -1

    val defaultTimestamp: Long get() = 0
    /**
     * Id of the server recording this message belongs to, 0 when there is none.
     */
    val recordingId: Long get() = 0

    /**
     * Identifier unique in the context of the contact that this message was sent to.
     */
    val historyId: String
}
