/*
 * Event for a pending dispatch call; it implements DispatchDriverCallPendingEvent by returning the
 * channel and call given at construction.
 */
package com.seldezo.client.core.events

import com.seldezo.events.DispatchDriverCallPendingEvent
import com.seldezo.plugins.dispatch.DispatchCall
import com.seldezo.plugins.dispatch.DispatchChannel

class DispatchCallPendingEvent(private val channel: DispatchChannel, private val call: DispatchCall) : BaseEvent(189), DispatchDriverCallPendingEvent {
    override fun getChannel(): DispatchChannel = channel

    override fun getCall(): DispatchCall = call
}
