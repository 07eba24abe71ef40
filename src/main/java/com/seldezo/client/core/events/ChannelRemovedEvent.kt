/*
 * Event that carries a Channel as a public property and passes BaseEvent code 37.
 */
package com.seldezo.client.core.events

import com.seldezo.contacts.Channel

internal class ChannelRemovedEvent(val channel: Channel) : BaseEvent(37)
