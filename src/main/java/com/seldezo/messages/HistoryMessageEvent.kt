package com.seldezo.messages

import com.seldezo.client.core.events.BaseEvent
import com.seldezo.events.MessageEvent

/**
 * An event carrying a [message] and its [historyId]. Implements [MessageEvent].
 */
class HistoryMessageEvent(
    override val message: Message,
    override val historyId: String?,
    eventType: Int
) : BaseEvent(eventType), MessageEvent
