/*
 * Wraps a MessageOutContext and returns that same object from getContext to satisfy
 * MessageOutStartedEvent, with a fixed BaseEvent code.
 */
package com.seldezo.client.core.events

import com.seldezo.events.MessageOutStartedEvent
import com.seldezo.messages.MessageOutContext

/**
 * Reports that an outgoing message has started.
 */
internal class OutgoingMessageStartedEvent(private val message: MessageOutContext) : BaseEvent(185), MessageOutStartedEvent {
    override fun getContext(): MessageOutContext {
        return message
    }
}
