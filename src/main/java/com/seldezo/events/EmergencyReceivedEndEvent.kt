/*
 * Declares no supertype, so it has no handled flag or type code; it exposes a ChannelUser, a
 * Contact and nullable text.
 */
package com.seldezo.events

import com.seldezo.contacts.ChannelUser
import com.seldezo.contacts.Contact

interface EmergencyReceivedEndEvent {
    fun getChannelUser(): ChannelUser

    fun getContact(): Contact

    fun getText(): String?
}
