/*
 * Extends Event with one non-null MessageInContext, read through getContext.
 */
package com.seldezo.events

import com.seldezo.messages.MessageInContext

interface MessageInStoppedEvent : Event {
    fun getContext(): MessageInContext
}
