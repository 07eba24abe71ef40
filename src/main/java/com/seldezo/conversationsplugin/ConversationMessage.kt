/*
 * Wraps a voice message with an optional display name, delegating every VoiceMessage member except
 * messageId.
 */
package com.seldezo.conversationsplugin

import com.seldezo.core.DisplayTextSupplier
import com.seldezo.messages.VoiceMessage
import com.seldezo.util.ServerClock

class ConversationMessage(private val message: VoiceMessage, val displayName: DisplayTextSupplier?) : VoiceMessage by message {
    /**
     * A messageId of 0 is replaced by the local time at wrap time, and that value then stays fixed
     * for this object.
     */
    private val timestamp = message.messageId.takeIf { it != 0L }
        ?: ServerClock.getLocalTime()

    override fun equals(other: Any?): Boolean {
        // messageId here is the overridden timestamp, not the wrapped message's raw id.
        return (other is ConversationMessage) && this.historyId == other.historyId
                && this.startTime == other.startTime
                && this.messageId == other.messageId
    }

    override fun hashCode(): Int {
        return java.util.Objects.hash(historyId, startTime, messageId)
    }

    override val messageId: Long get() = timestamp
}
