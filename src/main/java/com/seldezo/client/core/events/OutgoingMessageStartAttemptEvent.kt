package com.seldezo.client.core.events

import com.seldezo.contacts.Contact
import com.seldezo.events.MessageOutStartAttemptEvent
import com.seldezo.messages.OutgoingVoiceMessage

/**
 * The contact is required, but message may be null.
 */
class OutgoingMessageStartAttemptEvent(override val contact: Contact, override val message: OutgoingVoiceMessage?): BaseEvent(71), MessageOutStartAttemptEvent
