package com.seldezo.core

import com.seldezo.contacts.ChannelUser
import com.seldezo.messages.TextMessage

/**
 * Determines whether a message should generate an alert, and keeps track of command responses.
 */
interface CallAlertFilter {

    fun clear()
    fun reset()

    /**
     * The result is nullable, so callers must handle a command with no response.
     */
    fun getCommandResponse(contactId: String?, command: String?): String?

    fun onMessageReceived(username: String, author: ChannelUser, message: String, timestamp: Long)

    /**
     * The response is nullable, so a null can be recorded for a command.
     */
    fun recordCommandResponse(contactId: String, command: String, response: String?)

    /**
     * Both flags are passed on every check, so a single call can also update remembered state.
     */
    fun shouldAlert(message: TextMessage, rememberIfNew: Boolean, forgetIfOld: Boolean): Boolean
}
