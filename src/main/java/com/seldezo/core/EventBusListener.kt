package com.seldezo.core

import com.seldezo.events.Event

interface EventBusListener {
    /**
     * Takes the base Event type, so implementations must check which subtype arrived.
     */
    fun onEvent(event: Event)
}
