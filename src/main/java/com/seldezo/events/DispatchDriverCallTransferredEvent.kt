/*
 * Extends Event with a DispatchCall and the DispatchChannel it belongs to, both non-null.
 */
package com.seldezo.events

import com.seldezo.plugins.dispatch.DispatchCall
import com.seldezo.plugins.dispatch.DispatchChannel

interface DispatchDriverCallTransferredEvent : Event {
    fun getCall(): DispatchCall

    fun getChannel(): DispatchChannel
}
