package com.seldezo.history

import com.seldezo.messages.MessageManager
import javax.inject.Inject
import javax.inject.Provider

/**
 * Notifies the message manager, if there is one, when run.
 */
class MessageFlushTask @Inject constructor(
    private val messageManagerProvider: Provider<MessageManager?>
) : () -> Unit {

    /**
     * Notifies the message manager if it is available.
     */
    fun flushMessages() {
        // Does nothing when the provider returns null.
        messageManagerProvider.get()?.onDisconnect()
    }

    /**
     * Lets the task be passed wherever a () -> Unit is expected.
     */
    override fun invoke() = flushMessages()
}
