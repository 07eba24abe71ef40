/*
 * Event for an active dispatch call; it implements DispatchDriverCallActiveEvent by returning the
 * channel and call it was built with.
 */
package com.seldezo.client.core.events

import com.seldezo.events.DispatchDriverCallActiveEvent
import com.seldezo.plugins.dispatch.DispatchCall
import com.seldezo.plugins.dispatch.DispatchChannel

class DriverCallActiveEvent(private val channel: DispatchChannel, private val call: DispatchCall) : BaseEvent(190), DispatchDriverCallActiveEvent {
    override fun getChannel(): DispatchChannel = channel

    override fun getCall(): DispatchCall = call
}
