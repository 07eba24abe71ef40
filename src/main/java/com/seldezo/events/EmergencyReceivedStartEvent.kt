/*
 * Extends Event with a non-null ChannelUser and Contact, plus text that may be null.
 */
package com.seldezo.events

import com.seldezo.contacts.ChannelUser
import com.seldezo.contacts.Contact

interface EmergencyReceivedStartEvent : Event {
    fun getChannelUser(): ChannelUser

    fun getContact(): Contact

    fun getText(): String?
}
