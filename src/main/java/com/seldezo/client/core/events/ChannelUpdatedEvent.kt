/*
 * Event that carries a Channel and implements no public event interface.
 */
package com.seldezo.client.core.events

import com.seldezo.contacts.Channel

internal class ChannelUpdatedEvent(val channel: Channel) : BaseEvent(107)
