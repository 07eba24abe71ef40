/*
 * Immutable event that holds a contact, a channel user and an emergency id, and returns each
 * unchanged through the EmergencyReceivedStartEvent getters.
 */
package com.seldezo.client.core.events

import com.seldezo.contacts.ChannelUser
import com.seldezo.contacts.Contact
import com.seldezo.events.EmergencyReceivedStartEvent

internal class EmergencyStartReceivedEvent(private val contact: Contact, private val channelUser: ChannelUser, private val emergencyId: String) : BaseEvent(154), EmergencyReceivedStartEvent {
    override fun getContact(): Contact {
        return contact
    }

    override fun getChannelUser(): ChannelUser {
        return channelUser
    }

    /**
     * The interface's text value is the emergency id passed in.
     */
    override fun getText(): String {
        return emergencyId
    }
}
