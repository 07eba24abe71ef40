/*
 * Event for an attempt to start an outgoing message to a contact; the message itself may be null.
 */
package com.seldezo.client.core.events

import com.seldezo.contacts.Contact
import com.seldezo.events.MessageOutStartAttemptEvent
import com.seldezo.messages.OutgoingVoiceMessage

class OutgoingMessageStartAttemptEvent(private val contact: Contact, private val message: OutgoingVoiceMessage?): BaseEvent(71), MessageOutStartAttemptEvent {
    override fun getContact(): Contact = contact

    override fun getMessage(): OutgoingVoiceMessage? = message
}
