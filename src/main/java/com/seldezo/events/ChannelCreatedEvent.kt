/*
 * Extends Event with the non-null Channel it reports, read through getChannel.
 */
package com.seldezo.events

import com.seldezo.contacts.Channel

interface ChannelCreatedEvent : Event {
    fun getChannel(): Channel
}
