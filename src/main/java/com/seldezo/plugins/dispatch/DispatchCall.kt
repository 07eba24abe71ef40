/*
 * Describes one dispatch call: read-only identity, timing, naming, event, transfer and message
 * data, plus setters for the fields that change while the call is open. The message count can be
 * set outright or incremented.
 */
package com.seldezo.plugins.dispatch

import com.seldezo.messages.Message

interface DispatchCall {
    val callId: Long
    val status: DispatchCallStatus
    val timestamp: Long
    val startTime: Long
    val endTime: Long
    val lastUpdated: Long
    val name: String
    val note: String?
    val channelName: String
    val displayName: String
    val lastEvent: DispatchCallEvent
    val messageCount: Int
    val transfers: List<DispatchCallTransfer>?
    val transferHistory: List<DispatchCallTransfer>?
    val messages: List<Message>
    fun setMessageCount(messageCount: Int)
    /**
     * messageId defaults to null, so callers may increment without naming a message.
     */
    fun incrementMessageCount(messageId: Int? = null)
    fun setStartTime(startTime: Long)
    fun setEndTime(endTime: Long)
    fun setStatus(status: DispatchCallStatus)
    fun setName(name: String?)
    fun setNote(note: String?)
    fun release()
    fun reset()
}
