/*
 * Extends Event with a DispatchCall and its DispatchChannel, both non-null.
 */
package com.seldezo.events

import com.seldezo.plugins.dispatch.DispatchCall
import com.seldezo.plugins.dispatch.DispatchChannel

interface DispatchDriverCallPendingEvent : Event {
    fun getCall(): DispatchCall

    fun getChannel(): DispatchChannel
}
