/*
 * Event for an ended dispatch call; it implements DispatchDriverCallEndedEvent by returning the
 * channel and call it was built with.
 */
package com.seldezo.client.core.events

import com.seldezo.events.DispatchDriverCallEndedEvent
import com.seldezo.plugins.dispatch.DispatchCall
import com.seldezo.plugins.dispatch.DispatchChannel

class DispatchCallEndedEvent(private val channel: DispatchChannel, private val call: DispatchCall) : BaseEvent(191), DispatchDriverCallEndedEvent {
    override fun getChannel(): DispatchChannel = channel

    override fun getCall(): DispatchCall = call
}
