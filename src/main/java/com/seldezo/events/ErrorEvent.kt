package com.seldezo.events

/**
 * An event that reports a failed request: its error code, the server's text and the message
 * that goes with it. Either text may be absent.
 */
interface ErrorEvent : Event {
    fun getErrorCode(): Int

    fun getErrorText(): String?

    fun getErrorMessage(): String?
}
