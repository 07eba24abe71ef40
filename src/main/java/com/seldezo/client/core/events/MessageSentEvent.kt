package com.seldezo.client.core.events

import com.seldezo.contacts.Contact
import com.seldezo.events.SendMessageEvent

/**
 * Reports whether sending a message of a given type to a contact succeeded.
 */
internal class MessageSentEvent(private val contact: Contact, private val messageType: Int, private val success: Boolean) : BaseEvent(180), SendMessageEvent {
    /**
     * The message type is a raw Int, reported together with whether sending succeeded.
     */
    override fun getMessageType(): Int {
        return messageType
    }

    override fun isSuccess(): Boolean {
        return success
    }

    override fun getContact(): Contact {
        return contact
    }
}
