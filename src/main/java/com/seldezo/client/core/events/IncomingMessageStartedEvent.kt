/*
 * Event for a started incoming message; it hands back the stored VoiceMessagePlayback as its
 * MessageInContext.
 */
package com.seldezo.client.core.events

import com.seldezo.client.core.VoiceMessagePlayback
import com.seldezo.events.MessageInStartedEvent
import com.seldezo.messages.MessageInContext

class IncomingMessageStartedEvent(private val message: VoiceMessagePlayback) : BaseEvent(187), MessageInStartedEvent {
    override fun getContext(): MessageInContext = message
}
