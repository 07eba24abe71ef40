/*
 * Extends Event with one non-null MessageOutContext, read through getContext.
 */
package com.seldezo.events

import com.seldezo.messages.MessageOutContext

interface MessageOutConnectingEvent : Event {
    fun getContext(): MessageOutContext
}
