/*
 * Event for an outgoing message that is connecting; it returns the stored MessageOutContext as its
 * context.
 */
package com.seldezo.client.core.events

import com.seldezo.events.MessageOutConnectingEvent
import com.seldezo.messages.MessageOutContext

class OutgoingMessageConnectingEvent(private val message: MessageOutContext) : BaseEvent(184), MessageOutConnectingEvent {
    override fun getContext(): MessageOutContext = message
}
