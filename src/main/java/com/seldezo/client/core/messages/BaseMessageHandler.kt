/*
 * Gates typed message handlers: a message the environment blocks is rejected before the subclass
 * sees it, otherwise handleMessage decides, and only handled messages reach the plug-in listeners.
 */
package com.seldezo.client.core.messages

import com.seldezo.messages.Message
import com.seldezo.messages.MessageEnvironment

abstract class BaseMessageHandler<T : Message>(private val environment: MessageEnvironment) : MessageFilter<T> {

    override fun matches(message: T): Boolean {
        if (this.environment.isIncomingBlocked(message)) {
            return false
        }
        val handled = this.handleMessage(message, this.environment)
        if (handled) {
            this.environment.plugInMessages.onMessage(message)
        }
        return handled
    }

    abstract fun handleMessage(message: T, environment: MessageEnvironment): Boolean
}
