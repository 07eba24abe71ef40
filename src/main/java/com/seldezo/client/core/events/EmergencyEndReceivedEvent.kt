/*
 * Immutable event that holds the contact, the channel user and the emergency id, and hands each
 * back unchanged through the EmergencyReceivedEndEvent getters.
 */
package com.seldezo.client.core.events

import com.seldezo.contacts.ChannelUser
import com.seldezo.contacts.Contact
import com.seldezo.events.EmergencyReceivedEndEvent

/**
 * Reports that an emergency has ended.
 */
internal class EmergencyEndReceivedEvent(private val contact: Contact, private val channelUser: ChannelUser, private val emergencyId: String) : BaseEvent(155), EmergencyReceivedEndEvent {
    override fun getContact(): Contact {
        return contact
    }

    override fun getChannelUser(): ChannelUser {
        return channelUser
    }

    /**
     * The interface's text value is the emergency id given to the constructor, not display text.
     */
    override fun getText(): String {
        return emergencyId
    }
}
