/*
 * Event that holds a Channel and passes a fixed code to BaseEvent.
 */
package com.seldezo.client.core.events

import com.seldezo.contacts.Channel

internal class ChannelActivityEvent(val channel: Channel) : BaseEvent(39)
