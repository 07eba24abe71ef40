/*
 * Turns a history item into a stream of formatted time text that updates while a live message on
 * the item's channel is active. After a zero value it polls the message manager every 50 ms and
 * completes once no matching message is found.
 */
package com.seldezo.history

import com.seldezo.messages.MessageManager
import com.seldezo.util.ServerClock
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class GetLiveMessageTimeTextUseCase @Inject constructor(
    private val messageManager: MessageManager
) : (HistoryItem) -> Flow<String>
{
    override fun invoke(item: HistoryItem): Flow<String> = flow {
        // This value is read before the zero text is emitted, so if it is already null the flow
        // emits only the zero text and completes.
        var duration = getDuration(item)

        // Always start with zero duration
        emit(ServerClock.formatDuration(0, true))

        while (duration != null) {
            emit(ServerClock.formatDuration(duration, true))
            delay(50)
            duration = getDuration(item)
        }
    }

    /**
     * Returns null when no current message matches the item's channel, which ends the polling loop
     * in invoke. Incoming items match on the voice message sender and outgoing items match on the
     * contact.
     */
    private fun getDuration(item: HistoryItem): Int?
    {
        return if (!item.isOutgoing()) {
            messageManager.getIncomingMessage()
                .takeIf { it.voiceMessage?.sender?.hasName(item.getChannel()) == true }
                ?.size
        } else {
            messageManager.getOutgoingMessage()
                ?.takeIf { it.contact?.hasName(item.getChannel()) == true }
                ?.messageId
        }
    }
}
