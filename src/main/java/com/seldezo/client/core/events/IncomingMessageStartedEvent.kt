package com.seldezo.client.core.events

import com.seldezo.client.core.VoiceMessagePlayback
import com.seldezo.events.MessageInStartedEvent

class IncomingMessageStartedEvent(message: VoiceMessagePlayback) : BaseEvent(187), MessageInStartedEvent {
    /**
     * The playback object becomes the MessageInStartedEvent context unchanged.
     */
    override val context = message
}
