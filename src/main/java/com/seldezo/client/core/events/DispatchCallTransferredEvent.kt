/*
 * Event for a transferred dispatch call; it implements DispatchDriverCallTransferredEvent by
 * returning the channel and call given at construction.
 */
package com.seldezo.client.core.events

import com.seldezo.events.DispatchDriverCallTransferredEvent
import com.seldezo.plugins.dispatch.DispatchCall
import com.seldezo.plugins.dispatch.DispatchChannel

class DispatchCallTransferredEvent(private val channel: DispatchChannel, private val call: DispatchCall) : BaseEvent(192), DispatchDriverCallTransferredEvent {
    override fun getChannel(): DispatchChannel = channel

    override fun getCall(): DispatchCall = call
}
