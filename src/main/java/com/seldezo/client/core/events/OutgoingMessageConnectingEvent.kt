package com.seldezo.client.core.events

import com.seldezo.client.core.OutgoingMessageContext
import com.seldezo.events.MessageOutConnectingEvent

class OutgoingMessageConnectingEvent(message: OutgoingMessageContext) : BaseEvent(184), MessageOutConnectingEvent {
    /**
     * The outgoing context is exposed unchanged as the MessageOutConnectingEvent context.
     */
    override val context: OutgoingMessageContext = message
}
