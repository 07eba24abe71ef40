package com.seldezo.client.core.messages

import com.seldezo.messages.Message

/**
 * Takes one kind of incoming message. matches returns true when the message was accepted.
 */
interface MessageFilter<T : Message> {
    fun matches(message: T): Boolean
}
