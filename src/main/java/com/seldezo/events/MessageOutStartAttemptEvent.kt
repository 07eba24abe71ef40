/*
 * Extends Event with a non-null Contact and an OutgoingVoiceMessage that may be null.
 */
package com.seldezo.events

import com.seldezo.contacts.Contact
import com.seldezo.messages.OutgoingVoiceMessage

interface MessageOutStartAttemptEvent : Event {
    fun getContact(): Contact

    fun getMessage(): OutgoingVoiceMessage?
}
