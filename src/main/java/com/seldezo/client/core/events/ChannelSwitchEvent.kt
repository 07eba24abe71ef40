/*
 * Carries the Channel in a public val and implements nothing beyond BaseEvent.
 */
package com.seldezo.client.core.events

import com.seldezo.contacts.Channel

internal class ChannelSwitchEvent(val channel: Channel) : BaseEvent(101)
