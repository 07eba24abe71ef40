package com.seldezo.client.core.events

import com.seldezo.events.MessageInStoppedEvent
import com.seldezo.messages.MessageInContext

class IncomingMessageStoppedEvent(message: MessageInContext) : BaseEvent(188), MessageInStoppedEvent {
    /**
     * The message context is exposed unchanged as the MessageInStoppedEvent context.
     */
    override val context = message
}
