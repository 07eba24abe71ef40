/*
 * Wraps a Channel and returns it unchanged from ChannelCreatedEvent's getChannel.
 */
package com.seldezo.client.core.events

import com.seldezo.contacts.Channel
import com.seldezo.events.ChannelCreatedEvent

internal class NewChannelEvent(private val channel: Channel) : BaseEvent(26), ChannelCreatedEvent {
    override fun getChannel(): Channel {
        return channel
    }
}
