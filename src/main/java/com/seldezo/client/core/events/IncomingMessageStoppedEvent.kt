/*
 * Event for a stopped incoming message; it returns the stored MessageInContext as its context.
 */
package com.seldezo.client.core.events

import com.seldezo.events.MessageInStoppedEvent
import com.seldezo.messages.MessageInContext

class IncomingMessageStoppedEvent(private val message: MessageInContext) : BaseEvent(188), MessageInStoppedEvent {
    override fun getContext(): MessageInContext = message
}
