package com.seldezo.messages

import com.seldezo.client.core.events.BaseEvent
import com.seldezo.events.MessageEvent

/**
 * An event carrying a [message] and its [historyId]. Implements [MessageEvent].
 */
class HistoryMessageEvent(
    private val message: Message,
    private val historyId: String?,
    eventType: Int
) : BaseEvent(eventType), MessageEvent {
    override fun getMessage(): Message = message

    override fun getMessageId(): String? = historyId
}
