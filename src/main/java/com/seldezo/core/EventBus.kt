package com.seldezo.core

import com.seldezo.events.Event

/**
 * Listeners passed to subscribe receive posted events through EventBusListener.onEvent.
 */
interface EventBus {
    fun post(event: Event)

    fun subscribe(listener: EventBusListener)
    fun unsubscribe(listener: EventBusListener)
}
