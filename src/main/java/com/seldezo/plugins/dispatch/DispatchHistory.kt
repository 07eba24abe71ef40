/*
 * Writes dispatch call events to history, and every method takes both the channel and the call. A
 * caller holding a DispatchCallEvent chooses the method that matches it.
 */
package com.seldezo.plugins.dispatch

/**
 * There is one record method per DispatchCallEvent value.
 */
interface DispatchHistory {
    fun recordReceived(channel: DispatchChannel, call: DispatchCall)
    fun recordReturned(channel: DispatchChannel, call: DispatchCall)
    fun recordEnded(channel: DispatchChannel, call: DispatchCall)
    fun recordAccepted(channel: DispatchChannel, call: DispatchCall)
    fun recordTransferred(channel: DispatchChannel, call: DispatchCall)
    fun recordError(channel: DispatchChannel, call: DispatchCall)
}
